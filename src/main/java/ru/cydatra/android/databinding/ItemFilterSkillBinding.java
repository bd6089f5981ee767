/*
 * Binds a LinearLayout row made of a range slider and two text views. inflate builds the tree from
 * the layout, and bind checks the slider, then the name text, then the values text, and wraps them
 * in an immutable holder. The first child that cannot be found stops binding with an exception
 * that names it.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;

import ru.cydatra.android.R;

public final class ItemFilterSkillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSlider rangeSliderSkill;

  @NonNull
  public final TextView tvSkillName;

  @NonNull
  public final TextView tvSkillValues;

  private ItemFilterSkillBinding(@NonNull LinearLayout rootView,
      @NonNull RangeSlider rangeSliderSkill, @NonNull TextView tvSkillName,
      @NonNull TextView tvSkillValues) {
    this.rootView = rootView;
    this.rangeSliderSkill = rangeSliderSkill;
    this.tvSkillName = tvSkillName;
    this.tvSkillValues = tvSkillValues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a supplied parent only shapes the layout params and the
    // attach happens below.
    View root = inflater.inflate(R.layout.item_filter_skill, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterSkillBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rangeSliderSkill;
      // Searched first; if it is missing, the two text views are never looked up and the error
      // names rangeSliderSkill.
      RangeSlider rangeSliderSkill = ViewBindings.findChildViewById(rootView, id);
      if (rangeSliderSkill == null) {
        break missingId;
      }

      id = R.id.tvSkillName;
      TextView tvSkillName = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillName == null) {
        break missingId;
      }

      id = R.id.tvSkillValues;
      TextView tvSkillValues = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillValues == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new ItemFilterSkillBinding((LinearLayout) rootView, rangeSliderSkill, tvSkillName,
          tvSkillValues);
    }
    // id holds the id whose lookup failed, and getResourceName converts it to a readable name of
    // the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
