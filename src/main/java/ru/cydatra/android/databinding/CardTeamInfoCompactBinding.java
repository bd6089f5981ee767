/*
 * Binds the views of the compact team info card layout to typed fields: two images, a custom
 * manager view and a set of text views. inflate inflates the layout and passes its root to bind,
 * which can also be called on an existing root. bind looks each child up by id in declaration
 * order. It then either returns a binding holding all of them or throws, naming the first id not
 * found. Fields are final and set only by the private constructor.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.presentation.view.manager.ManagerView;

public final class CardTeamInfoCompactBinding implements ViewBinding {
  /**
   * Root of the card, the view bind searched and the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final ImageView ivTeamLogo;

  /**
   * A custom view type, and the generic lookup result is assigned to it directly. A view with this
   * id but of another type therefore fails with ClassCastException inside bind.
   */
  @NonNull
  public final ManagerView managerView;

  @NonNull
  public final TextView tvAvgAge;

  @NonNull
  public final TextView tvAvgRL;

  @NonNull
  public final TextView tvAvgRL11;

  @NonNull
  public final TextView tvAvgTalent;

  @NonNull
  public final TextView tvCapacity;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvStadium;

  @NonNull
  public final TextView tvTeamName;

  /**
   * Private, so instances are built only by bind after each view has been checked for null.
   */
  private CardTeamInfoCompactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCountryFlag, @NonNull ImageView ivTeamLogo,
      @NonNull ManagerView managerView, @NonNull TextView tvAvgAge, @NonNull TextView tvAvgRL,
      @NonNull TextView tvAvgRL11, @NonNull TextView tvAvgTalent, @NonNull TextView tvCapacity,
      @NonNull TextView tvCost, @NonNull TextView tvLocation, @NonNull TextView tvMoney,
      @NonNull TextView tvRating, @NonNull TextView tvStadium, @NonNull TextView tvTeamName) {
    this.rootView = rootView;
    this.ivCountryFlag = ivCountryFlag;
    this.ivTeamLogo = ivTeamLogo;
    this.managerView = managerView;
    this.tvAvgAge = tvAvgAge;
    this.tvAvgRL = tvAvgRL;
    this.tvAvgRL11 = tvAvgRL11;
    this.tvAvgTalent = tvAvgTalent;
    this.tvCapacity = tvCapacity;
    this.tvCost = tvCost;
    this.tvLocation = tvLocation;
    this.tvMoney = tvMoney;
    this.tvRating = tvRating;
    this.tvStadium = tvStadium;
    this.tvTeamName = tvTeamName;
  }

  /**
   * Returns the root with its LinearLayout type, the type bind cast it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the layout file are not applied
   * until it is added to a container.
   */
  @NonNull
  public static CardTeamInfoCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Throws NullPointerException from addView if attachToParent is true and parent is null.
   */
  @NonNull
  public static CardTeamInfoCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the layout's root, not parent; parent only supplies
    // layout params, and addView does the attaching.
    View root = inflater.inflate(R.layout.card_team_info_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the missing id rather than returning null, so a binding
   * never holds a missing view.
   */
  @NonNull
  public static CardTeamInfoCompactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. With ivTeamLogo and tvTeamName
      // both absent, the break comes at ivTeamLogo, so id holds that value when the message is
      // built.
      id = R.id.ivCountryFlag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.ivTeamLogo;
      ImageView ivTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamLogo == null) {
        break missingId;
      }

      id = R.id.managerView;
      ManagerView managerView = ViewBindings.findChildViewById(rootView, id);
      if (managerView == null) {
        break missingId;
      }

      id = R.id.tvAvgAge;
      TextView tvAvgAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgAge == null) {
        break missingId;
      }

      id = R.id.tvAvgRL;
      TextView tvAvgRL = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgRL == null) {
        break missingId;
      }

      id = R.id.tvAvgRL11;
      TextView tvAvgRL11 = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgRL11 == null) {
        break missingId;
      }

      id = R.id.tvAvgTalent;
      TextView tvAvgTalent = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTalent == null) {
        break missingId;
      }

      id = R.id.tvCapacity;
      TextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacity == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvStadium;
      TextView tvStadium = ViewBindings.findChildViewById(rootView, id);
      if (tvStadium == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      // The root cast assumes the card's root is a LinearLayout, and it runs only once all
      // fourteen children were found.
      return new CardTeamInfoCompactBinding((LinearLayout) rootView, ivCountryFlag, ivTeamLogo,
          managerView, tvAvgAge, tvAvgRL, tvAvgRL11, tvAvgTalent, tvCapacity, tvCost, tvLocation,
          tvMoney, tvRating, tvStadium, tvTeamName);
    }
    // getResourceName yields the full package:type/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
