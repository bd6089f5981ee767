/*
 * Binds one risk team layout whose root is a CardView to five text views for team, manager,
 * federation, last activity and days inactive. The inflate overloads inflate the layout and hand
 * its root to bind. bind resolves every view by ID and builds an immutable instance, or throws as
 * soon as one ID is not found. The binding only holds the views; filling their text is left to the
 * code that uses it.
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

public final class ItemRiskTeamBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView daysInactiveText;

  @NonNull
  public final TextView federationText;

  @NonNull
  public final TextView lastActivityText;

  @NonNull
  public final TextView managerText;

  @NonNull
  public final TextView teamText;

  /**
   * Called only by bind once all five views are known to exist; arguments must stay in the same
   * order as that call, because they are all TextViews.
   */
  private ItemRiskTeamBinding(@NonNull CardView rootView, @NonNull TextView daysInactiveText,
      @NonNull TextView federationText, @NonNull TextView lastActivityText,
      @NonNull TextView managerText, @NonNull TextView teamText) {
    this.rootView = rootView;
    this.daysInactiveText = daysInactiveText;
    this.federationText = federationText;
    this.lastActivityText = lastActivityText;
    this.managerText = managerText;
    this.teamText = teamText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRiskTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRiskTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the card itself; attaching to
    // parent, if asked, is a separate addView step.
    View root = inflater.inflate(R.layout.item_risk_team, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRiskTeamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to the missing view's ID; with
    // lastActivityText absent, managerText and teamText are never searched and the message names
    // lastActivityText.
    missingId: {
      id = R.id.daysInactiveText;
      TextView daysInactiveText = ViewBindings.findChildViewById(rootView, id);
      if (daysInactiveText == null) {
        break missingId;
      }

      id = R.id.federationText;
      TextView federationText = ViewBindings.findChildViewById(rootView, id);
      if (federationText == null) {
        break missingId;
      }

      id = R.id.lastActivityText;
      TextView lastActivityText = ViewBindings.findChildViewById(rootView, id);
      if (lastActivityText == null) {
        break missingId;
      }

      id = R.id.managerText;
      TextView managerText = ViewBindings.findChildViewById(rootView, id);
      if (managerText == null) {
        break missingId;
      }

      id = R.id.teamText;
      TextView teamText = ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, even when all five
      // children exist.
      return new ItemRiskTeamBinding((CardView) rootView, daysInactiveText, federationText,
          lastActivityText, managerText, teamText);
    }
    // The resource name, not the integer ID, goes into the message so the missing view can be
    // recognized.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
