/*
 * Binds the views of the transfer filter bottom sheet layout to typed fields, so callers reach
 * them without repeated lookups. inflate inflates the layout and hands its root to bind, and bind
 * can also be called on a root that is already inflated. bind looks up each required child by id
 * in a fixed order and wraps included sub-layouts in their own binding objects. It then either
 * builds the binding or throws, naming the first id it could not find. All fields are final and
 * set once by the private constructor.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydatra.android.R;

public final class BottomSheetTransferFilterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, the same view bind searched, and the value getRoot returns.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnExpandSkills;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final LinearLayout containerSkills;

  @NonNull
  public final TextInputEditText etPlayerName;

  @NonNull
  public final RecyclerView recyclerFieldSkills;

  @NonNull
  public final RecyclerView recyclerGkSkills;

  /**
   * Binding for an included section rather than a single view; its children are reached through
   * this object's own fields.
   */
  @NonNull
  public final SectionFilterPositionsBinding sectionPositions;

  /**
   * The four slider fields share one binding type because each wraps a separate copy of the same
   * included layout, and binding each copy from its own root keeps their identical inner ids
   * apart.
   */
  @NonNull
  public final ItemFilterRangeSliderBinding sliderAge;

  @NonNull
  public final ItemFilterRangeSliderBinding sliderRealLevel;

  @NonNull
  public final ItemFilterRangeSliderBinding sliderTalent;

  @NonNull
  public final ItemFilterRangeSliderBinding sliderTru;

  @NonNull
  public final TextInputLayout tilPlayerName;

  @NonNull
  public final TextView tvActiveSkillFilters;

  @NonNull
  public final TextView tvFilterCount;

  /**
   * Private, so instances come only from bind, which checks every looked-up view for null first.
   */
  private BottomSheetTransferFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnApply, @NonNull ImageView btnClose, @NonNull TextView btnExpandSkills,
      @NonNull TextView btnReset, @NonNull LinearLayout containerSkills,
      @NonNull TextInputEditText etPlayerName, @NonNull RecyclerView recyclerFieldSkills,
      @NonNull RecyclerView recyclerGkSkills, @NonNull SectionFilterPositionsBinding sectionPositions,
      @NonNull ItemFilterRangeSliderBinding sliderAge,
      @NonNull ItemFilterRangeSliderBinding sliderRealLevel,
      @NonNull ItemFilterRangeSliderBinding sliderTalent,
      @NonNull ItemFilterRangeSliderBinding sliderTru, @NonNull TextInputLayout tilPlayerName,
      @NonNull TextView tvActiveSkillFilters, @NonNull TextView tvFilterCount) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClose = btnClose;
    this.btnExpandSkills = btnExpandSkills;
    this.btnReset = btnReset;
    this.containerSkills = containerSkills;
    this.etPlayerName = etPlayerName;
    this.recyclerFieldSkills = recyclerFieldSkills;
    this.recyclerGkSkills = recyclerGkSkills;
    this.sectionPositions = sectionPositions;
    this.sliderAge = sliderAge;
    this.sliderRealLevel = sliderRealLevel;
    this.sliderTalent = sliderTalent;
    this.sliderTru = sliderTru;
    this.tilPlayerName = tilPlayerName;
    this.tvActiveSkillFilters = tvActiveSkillFilters;
    this.tvFilterCount = tvFilterCount;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout, the type bind already cast
   * the root to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static BottomSheetTransferFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static BottomSheetTransferFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent. addView does the attaching separately, so bind always receives the layout root and
    // not parent, which inflate would return if attach were true.
    View root = inflater.inflate(R.layout.bottom_sheet_transfer_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException when any required child is absent, and with ClassCastException
   * if rootView is not a CoordinatorLayout.
   */
  @NonNull
  public static BottomSheetTransferFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // Lookups run in field order, and id is updated before each one so that on a break it holds
      // the id that failed. For example, if btnReset and tvFilterCount are both missing, the break
      // happens at btnReset and only that id is reported.
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnExpandSkills;
      TextView btnExpandSkills = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandSkills == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.containerSkills;
      LinearLayout containerSkills = ViewBindings.findChildViewById(rootView, id);
      if (containerSkills == null) {
        break missingId;
      }

      id = R.id.etPlayerName;
      TextInputEditText etPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (etPlayerName == null) {
        break missingId;
      }

      id = R.id.recyclerFieldSkills;
      RecyclerView recyclerFieldSkills = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFieldSkills == null) {
        break missingId;
      }

      id = R.id.recyclerGkSkills;
      RecyclerView recyclerGkSkills = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGkSkills == null) {
        break missingId;
      }

      id = R.id.sectionPositions;
      View sectionPositions = ViewBindings.findChildViewById(rootView, id);
      if (sectionPositions == null) {
        break missingId;
      }
      // The included section is bound through its own root, so its inner views are found within
      // that subtree.
      SectionFilterPositionsBinding binding_sectionPositions = SectionFilterPositionsBinding.bind(sectionPositions);

      id = R.id.sliderAge;
      View sliderAge = ViewBindings.findChildViewById(rootView, id);
      if (sliderAge == null) {
        break missingId;
      }
      ItemFilterRangeSliderBinding binding_sliderAge = ItemFilterRangeSliderBinding.bind(sliderAge);

      id = R.id.sliderRealLevel;
      View sliderRealLevel = ViewBindings.findChildViewById(rootView, id);
      if (sliderRealLevel == null) {
        break missingId;
      }
      ItemFilterRangeSliderBinding binding_sliderRealLevel = ItemFilterRangeSliderBinding.bind(sliderRealLevel);

      id = R.id.sliderTalent;
      View sliderTalent = ViewBindings.findChildViewById(rootView, id);
      if (sliderTalent == null) {
        break missingId;
      }
      ItemFilterRangeSliderBinding binding_sliderTalent = ItemFilterRangeSliderBinding.bind(sliderTalent);

      id = R.id.sliderTru;
      View sliderTru = ViewBindings.findChildViewById(rootView, id);
      if (sliderTru == null) {
        break missingId;
      }
      ItemFilterRangeSliderBinding binding_sliderTru = ItemFilterRangeSliderBinding.bind(sliderTru);

      id = R.id.tilPlayerName;
      TextInputLayout tilPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tilPlayerName == null) {
        break missingId;
      }

      id = R.id.tvActiveSkillFilters;
      TextView tvActiveSkillFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveSkillFilters == null) {
        break missingId;
      }

      id = R.id.tvFilterCount;
      TextView tvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCount == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null; the cast assumes the layout's
      // root is a CoordinatorLayout.
      return new BottomSheetTransferFilterBinding((CoordinatorLayout) rootView, btnApply, btnClose,
          btnExpandSkills, btnReset, containerSkills, etPlayerName, recyclerFieldSkills,
          recyclerGkSkills, binding_sectionPositions, binding_sliderAge, binding_sliderRealLevel,
          binding_sliderTalent, binding_sliderTru, tilPlayerName, tvActiveSkillFilters,
          tvFilterCount);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
