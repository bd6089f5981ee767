/*
 * Binds the item_player_roster_modern layout, whose root is a LinearLayout, to typed fields for
 * its twenty-one child views plus the root under a second name. inflate inflates the layout and
 * passes the root to bind. bind looks the children up by ID in a fixed order, casts the root, and
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first missing ID. Instances come only from bind, because the constructor is private.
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

public final class ItemPlayerRosterModernBinding implements ViewBinding {
  /**
   * The same object as rootContainer, since bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivTransferStatus;

  /**
   * A LinearLayout inside the row, found by ID, so the layout must declare it as a LinearLayout or
   * subclass.
   */
  @NonNull
  public final LinearLayout layoutStatuses;

  /**
   * The three progress views are typed as plain View, so they may be any View subclass in the
   * layout and callers must cast them to reach anything beyond View.
   */
  @NonNull
  public final View progressForm;

  @NonNull
  public final View progressMoral;

  @NonNull
  public final View progressPhys;

  /**
   * Not a separate child: bind assigns it the root itself cast to LinearLayout, so it is always
   * identical to getRoot().
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCurrentRL;

  @NonNull
  public final TextView tvForm;

  @NonNull
  public final TextView tvGames;

  @NonNull
  public final TextView tvGoals;

  @NonNull
  public final TextView tvMoral;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPhys;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRealLevel;

  @NonNull
  public final TextView tvRedCards;

  @NonNull
  public final TextView tvTalent;

  @NonNull
  public final TextView tvYellowCards;

  /**
   * Only stores what bind resolved; it does no checks, so the rootView and rootContainer arguments
   * are the same object when called from bind.
   */
  private ItemPlayerRosterModernBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlag,
      @NonNull ImageView ivTransferStatus, @NonNull LinearLayout layoutStatuses,
      @NonNull View progressForm, @NonNull View progressMoral, @NonNull View progressPhys,
      @NonNull LinearLayout rootContainer, @NonNull TextView tvAge, @NonNull TextView tvCurrentRL,
      @NonNull TextView tvForm, @NonNull TextView tvGames, @NonNull TextView tvGoals,
      @NonNull TextView tvMoral, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvPhys, @NonNull TextView tvPosition, @NonNull TextView tvRating,
      @NonNull TextView tvRealLevel, @NonNull TextView tvRedCards, @NonNull TextView tvTalent,
      @NonNull TextView tvYellowCards) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.ivTransferStatus = ivTransferStatus;
    this.layoutStatuses = layoutStatuses;
    this.progressForm = progressForm;
    this.progressMoral = progressMoral;
    this.progressPhys = progressPhys;
    this.rootContainer = rootContainer;
    this.tvAge = tvAge;
    this.tvCurrentRL = tvCurrentRL;
    this.tvForm = tvForm;
    this.tvGames = tvGames;
    this.tvGoals = tvGoals;
    this.tvMoral = tvMoral;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPhys = tvPhys;
    this.tvPosition = tvPosition;
    this.tvRating = tvRating;
    this.tvRealLevel = tvRealLevel;
    this.tvRedCards = tvRedCards;
    this.tvTalent = tvTalent;
    this.tvYellowCards = tvYellowCards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerRosterModernBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerRosterModernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root; the step below decides
    // about attaching.
    View root = inflater.inflate(R.layout.item_player_roster_modern, parent, false);
    // A null parent with attachToParent true reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerRosterModernBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the first missing
    // view. Example: if tvGoals and tvTalent are both absent, the message names tvGoals, which
    // comes earlier.
    missingId: {
      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivTransferStatus;
      ImageView ivTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferStatus == null) {
        break missingId;
      }

      id = R.id.layoutStatuses;
      LinearLayout layoutStatuses = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatuses == null) {
        break missingId;
      }

      id = R.id.progressForm;
      View progressForm = ViewBindings.findChildViewById(rootView, id);
      if (progressForm == null) {
        break missingId;
      }

      id = R.id.progressMoral;
      View progressMoral = ViewBindings.findChildViewById(rootView, id);
      if (progressMoral == null) {
        break missingId;
      }

      id = R.id.progressPhys;
      View progressPhys = ViewBindings.findChildViewById(rootView, id);
      if (progressPhys == null) {
        break missingId;
      }

      // The root's ID is not looked up; it is cast directly here, so a root that is not a
      // LinearLayout fails with ClassCastException before tvAge and the later lookups run.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvCurrentRL;
      TextView tvCurrentRL = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRL == null) {
        break missingId;
      }

      id = R.id.tvForm;
      TextView tvForm = ViewBindings.findChildViewById(rootView, id);
      if (tvForm == null) {
        break missingId;
      }

      id = R.id.tvGames;
      TextView tvGames = ViewBindings.findChildViewById(rootView, id);
      if (tvGames == null) {
        break missingId;
      }

      id = R.id.tvGoals;
      TextView tvGoals = ViewBindings.findChildViewById(rootView, id);
      if (tvGoals == null) {
        break missingId;
      }

      id = R.id.tvMoral;
      TextView tvMoral = ViewBindings.findChildViewById(rootView, id);
      if (tvMoral == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPhys;
      TextView tvPhys = ViewBindings.findChildViewById(rootView, id);
      if (tvPhys == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRealLevel;
      TextView tvRealLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvRealLevel == null) {
        break missingId;
      }

      id = R.id.tvRedCards;
      TextView tvRedCards = ViewBindings.findChildViewById(rootView, id);
      if (tvRedCards == null) {
        break missingId;
      }

      id = R.id.tvTalent;
      TextView tvTalent = ViewBindings.findChildViewById(rootView, id);
      if (tvTalent == null) {
        break missingId;
      }

      id = R.id.tvYellowCards;
      TextView tvYellowCards = ViewBindings.findChildViewById(rootView, id);
      if (tvYellowCards == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast for rootContainer above
      // has already succeeded.
      return new ItemPlayerRosterModernBinding((LinearLayout) rootView, ivFlag, ivTransferStatus,
          layoutStatuses, progressForm, progressMoral, progressPhys, rootContainer, tvAge,
          tvCurrentRL, tvForm, tvGames, tvGoals, tvMoral, tvName, tvNumber, tvPhys, tvPosition,
          tvRating, tvRealLevel, tvRedCards, tvTalent, tvYellowCards);
    }
    // Reached only through a break; id holds the missing view's ID and is resolved to its resource
    // name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
