/*
 * Holds direct references to the five text views of a card row so callers can fill them without
 * looking each one up again. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each child by id in a fixed order and either returns a binding that holds all
 * of them or throws, naming the first id it could not find. Every field is assigned once in the
 * private constructor, so inflate and bind are the only ways to get an instance.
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

public final class ItemDeadTeamBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deathDateText;

  @NonNull
  public final TextView federationText;

  @NonNull
  public final TextView lastManagerText;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final TextView teamText;

  private ItemDeadTeamBinding(@NonNull CardView rootView, @NonNull TextView deathDateText,
      @NonNull TextView federationText, @NonNull TextView lastManagerText,
      @NonNull TextView reasonText, @NonNull TextView teamText) {
    this.rootView = rootView;
    this.deathDateText = deathDateText;
    this.federationText = federationText;
    this.lastManagerText = lastManagerText;
    this.reasonText = reasonText;
    this.teamText = teamText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeadTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeadTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params; the
    // attach, when requested, is done separately below.
    View root = inflater.inflate(R.layout.item_dead_team, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeadTeamBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.deathDateText;
      TextView deathDateText = ViewBindings.findChildViewById(rootView, id);
      if (deathDateText == null) {
        break missingId;
      }

      id = R.id.federationText;
      TextView federationText = ViewBindings.findChildViewById(rootView, id);
      if (federationText == null) {
        break missingId;
      }

      id = R.id.lastManagerText;
      TextView lastManagerText = ViewBindings.findChildViewById(rootView, id);
      if (lastManagerText == null) {
        break missingId;
      }

      id = R.id.reasonText;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.teamText;
      TextView teamText = ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the layout root to be a
      // CardView and throws ClassCastException otherwise.
      return new ItemDeadTeamBinding((CardView) rootView, deathDateText, federationText,
          lastManagerText, reasonText, teamText);
    }
    // id still holds the last id tried, which is the first missing one; getResourceName turns it
    // into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
