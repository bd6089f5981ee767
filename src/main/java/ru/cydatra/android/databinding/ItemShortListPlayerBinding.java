/*
 * Gives typed, pre-checked access to the views of the item_short_list_player layout, whose root is
 * a ConstraintLayout. Callers either inflate the layout through one of the inflate methods or pass
 * an already inflated view to bind. Both paths end in bind, which looks up each of the sixteen
 * child views by id and only then calls the private constructor. From then on the public final
 * fields point at those views for the life of the binding, and getRoot returns the root view
 * itself.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class ItemShortListPlayerBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is typed as ConstraintLayout because bind casts
   * whatever root it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final CheckBox checkboxSelect;

  @NonNull
  public final ImageView ivNationalityFlag;

  @NonNull
  public final LinearLayout layoutContractPrice;

  @NonNull
  public final LinearLayout layoutPositionAge;

  @NonNull
  public final LinearLayout layoutTransferStatus;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBidsInfo;

  @NonNull
  public final TextView tvContract;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRealLevel;

  @NonNull
  public final TextView tvTalent;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTransferStatus;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   * It stores the references without checking them again.
   */
  private ItemShortListPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull CheckBox checkboxSelect,
      @NonNull ImageView ivNationalityFlag, @NonNull LinearLayout layoutContractPrice,
      @NonNull LinearLayout layoutPositionAge, @NonNull LinearLayout layoutTransferStatus,
      @NonNull TextView tvAge, @NonNull TextView tvBidsInfo, @NonNull TextView tvContract,
      @NonNull TextView tvPlayerName, @NonNull TextView tvPosition, @NonNull TextView tvPrice,
      @NonNull TextView tvRealLevel, @NonNull TextView tvTalent, @NonNull TextView tvTeamName,
      @NonNull TextView tvTransferStatus) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.checkboxSelect = checkboxSelect;
    this.ivNationalityFlag = ivNationalityFlag;
    this.layoutContractPrice = layoutContractPrice;
    this.layoutPositionAge = layoutPositionAge;
    this.layoutTransferStatus = layoutTransferStatus;
    this.tvAge = tvAge;
    this.tvBidsInfo = tvBidsInfo;
    this.tvContract = tvContract;
    this.tvPlayerName = tvPlayerName;
    this.tvPosition = tvPosition;
    this.tvPrice = tvPrice;
    this.tvRealLevel = tvRealLevel;
    this.tvTalent = tvTalent;
    this.tvTeamName = tvTeamName;
    this.tvTransferStatus = tvTransferStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemShortListPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // keeps only what the layout file itself declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortListPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params and never
    // attaches the view itself. If true were passed, inflate would return parent instead of the
    // inflated layout, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_short_list_player, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in declaration order, and the first one missing ends the search. For
   * example, with btnDelete present but tvAge and tvPrice absent, the error names tvAge. rootView
   * must also be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ItemShortListPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.checkboxSelect;
      CheckBox checkboxSelect = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelect == null) {
        break missingId;
      }

      id = R.id.ivNationalityFlag;
      ImageView ivNationalityFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivNationalityFlag == null) {
        break missingId;
      }

      id = R.id.layoutContractPrice;
      LinearLayout layoutContractPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutContractPrice == null) {
        break missingId;
      }

      id = R.id.layoutPositionAge;
      LinearLayout layoutPositionAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutPositionAge == null) {
        break missingId;
      }

      id = R.id.layoutTransferStatus;
      LinearLayout layoutTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransferStatus == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvBidsInfo;
      TextView tvBidsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBidsInfo == null) {
        break missingId;
      }

      id = R.id.tvContract;
      TextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRealLevel;
      TextView tvRealLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvRealLevel == null) {
        break missingId;
      }

      id = R.id.tvTalent;
      TextView tvTalent = ViewBindings.findChildViewById(rootView, id);
      if (tvTalent == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tvTransferStatus;
      TextView tvTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferStatus == null) {
        break missingId;
      }

      // Reaching this point means all sixteen lookups returned a view, so every argument here is
      // non-null.
      return new ItemShortListPlayerBinding((ConstraintLayout) rootView, btnDelete, checkboxSelect,
          ivNationalityFlag, layoutContractPrice, layoutPositionAge, layoutTransferStatus, tvAge,
          tvBidsInfo, tvContract, tvPlayerName, tvPosition, tvPrice, tvRealLevel, tvTalent,
          tvTeamName, tvTransferStatus);
    }
    // Turns the numeric id into its resource name so the message names the view, e.g.
    // "ru.cydatra.android:id/tvPrice".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException instead of returning a partly filled binding. Callers that
    // want to handle a mismatched layout have to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
