/*
 * Binds a LinearLayout row that holds a range slider and two text views, so callers can read and
 * update them directly. inflate creates the layout and bind collects the three children by id,
 * throwing if any is absent.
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

public final class ItemFilterRangeSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValues;

  private ItemFilterRangeSliderBinding(@NonNull LinearLayout rootView,
      @NonNull RangeSlider rangeSlider, @NonNull TextView tvLabel, @NonNull TextView tvValues) {
    this.rootView = rootView;
    this.rangeSlider = rangeSlider;
    this.tvLabel = tvLabel;
    this.tvValues = tvValues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterRangeSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterRangeSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build layout params because attachToRoot is passed as
    // false; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.item_filter_range_slider, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterRangeSliderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rangeSlider;
      // Lookups run in the order rangeSlider, tvLabel, tvValues. For example, if the slider is
      // found but tvLabel is not, id equals R.id.tvLabel at the break, and tvValues is never
      // searched for.
      RangeSlider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvValues;
      TextView tvValues = ViewBindings.findChildViewById(rootView, id);
      if (tvValues == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemFilterRangeSliderBinding((LinearLayout) rootView, rangeSlider, tvLabel,
          tvValues);
    }
    // Resolves the first missing id to its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
