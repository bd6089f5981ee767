/*
 * Binds a position-filter section: a LinearLayout root holding eight Material chips, chipCD,
 * chipCM, chipFW, chipGK, chipLD, chipLM, chipRD and chipRM. inflate creates the views and hands
 * them to bind, which looks up each chip in that alphabetical order. A binding is built only when
 * all eight are found; otherwise bind throws naming the first missing chip.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import ru.cydatra.android.R;

/**
 * Binding for section_filter_positions.
 */
public final class SectionFilterPositionsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind after a cast, not a looked-up child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipCD;

  @NonNull
  public final Chip chipCM;

  @NonNull
  public final Chip chipFW;

  @NonNull
  public final Chip chipGK;

  @NonNull
  public final Chip chipLD;

  @NonNull
  public final Chip chipLM;

  @NonNull
  public final Chip chipRD;

  @NonNull
  public final Chip chipRM;

  private SectionFilterPositionsBinding(@NonNull LinearLayout rootView, @NonNull Chip chipCD,
      @NonNull Chip chipCM, @NonNull Chip chipFW, @NonNull Chip chipGK, @NonNull Chip chipLD,
      @NonNull Chip chipLM, @NonNull Chip chipRD, @NonNull Chip chipRM) {
    this.rootView = rootView;
    this.chipCD = chipCD;
    this.chipCM = chipCM;
    this.chipFW = chipFW;
    this.chipGK = chipGK;
    this.chipLD = chipLD;
    this.chipLM = chipLM;
    this.chipRD = chipRD;
    this.chipRM = chipRM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionFilterPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root, and its params come from no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionFilterPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the section root rather than the parent. Attaching
    // is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.section_filter_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionFilterPositionsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that a break leaves it naming the chip not found. For
    // example, with chipGK and chipRM both absent, the message names chipGK.
    missingId: {
      id = R.id.chipCD;
      Chip chipCD = ViewBindings.findChildViewById(rootView, id);
      if (chipCD == null) {
        break missingId;
      }

      id = R.id.chipCM;
      Chip chipCM = ViewBindings.findChildViewById(rootView, id);
      if (chipCM == null) {
        break missingId;
      }

      id = R.id.chipFW;
      Chip chipFW = ViewBindings.findChildViewById(rootView, id);
      if (chipFW == null) {
        break missingId;
      }

      id = R.id.chipGK;
      Chip chipGK = ViewBindings.findChildViewById(rootView, id);
      if (chipGK == null) {
        break missingId;
      }

      id = R.id.chipLD;
      Chip chipLD = ViewBindings.findChildViewById(rootView, id);
      if (chipLD == null) {
        break missingId;
      }

      id = R.id.chipLM;
      Chip chipLM = ViewBindings.findChildViewById(rootView, id);
      if (chipLM == null) {
        break missingId;
      }

      id = R.id.chipRD;
      Chip chipRD = ViewBindings.findChildViewById(rootView, id);
      if (chipRD == null) {
        break missingId;
      }

      id = R.id.chipRM;
      Chip chipRM = ViewBindings.findChildViewById(rootView, id);
      if (chipRM == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of any other type.
      return new SectionFilterPositionsBinding((LinearLayout) rootView, chipCD, chipCM, chipFW,
          chipGK, chipLD, chipLM, chipRD, chipRM);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
