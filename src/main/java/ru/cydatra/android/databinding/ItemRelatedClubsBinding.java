/*
 * Binds one related clubs layout whose root is a CardView to its five text views: two team fields,
 * two manager fields and a season field. inflate inflates the layout and passes the root to bind.
 * bind looks up each view by ID, stops at the first missing one and throws an exception naming it.
 * Otherwise it builds an instance whose fields never change.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class ItemRelatedClubsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView manager1Text;

  @NonNull
  public final TextView manager2Text;

  @NonNull
  public final TextView seasonText;

  @NonNull
  public final TextView team1Text;

  @NonNull
  public final TextView team2Text;

  /**
   * Parameter order must mirror the call in bind: all five views share the TextView type, so a
   * swap would compile but fill the wrong field.
   */
  private ItemRelatedClubsBinding(@NonNull CardView rootView, @NonNull TextView manager1Text,
      @NonNull TextView manager2Text, @NonNull TextView seasonText, @NonNull TextView team1Text,
      @NonNull TextView team2Text) {
    this.rootView = rootView;
    this.manager1Text = manager1Text;
    this.manager2Text = manager2Text;
    this.seasonText = seasonText;
    this.team1Text = team1Text;
    this.team2Text = team2Text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedClubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelatedClubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes layout params; attachment happens below, so
    // bind always gets the card itself, not the parent.
    View root = inflater.inflate(R.layout.item_related_clubs, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelatedClubsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if team1Text is absent, id holds R.id.team1Text at the break, team2Text is never
    // searched, and the message names team1Text.
    missingId: {
      id = R.id.manager1Text;
      TextView manager1Text = ViewBindings.findChildViewById(rootView, id);
      if (manager1Text == null) {
        break missingId;
      }

      id = R.id.manager2Text;
      TextView manager2Text = ViewBindings.findChildViewById(rootView, id);
      if (manager2Text == null) {
        break missingId;
      }

      id = R.id.seasonText;
      TextView seasonText = ViewBindings.findChildViewById(rootView, id);
      if (seasonText == null) {
        break missingId;
      }

      id = R.id.team1Text;
      TextView team1Text = ViewBindings.findChildViewById(rootView, id);
      if (team1Text == null) {
        break missingId;
      }

      id = R.id.team2Text;
      TextView team2Text = ViewBindings.findChildViewById(rootView, id);
      if (team2Text == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root is not a CardView.
      return new ItemRelatedClubsBinding((CardView) rootView, manager1Text, manager2Text,
          seasonText, team1Text, team2Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
