/*
 * Binds the moon_loading_url layout by holding only its FrameLayout root. No child view gets a
 * field, so bind only checks the root for null and casts it.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cydatra.android.R;

public final class MoonLoadingUrlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MoonLoadingUrlBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonLoadingUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonLoadingUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the layouts above, the parent supplies layout parameters and attaching is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.moon_loading_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonLoadingUrlBinding bind(@NonNull View rootView) {
    // An explicit run-time check is needed because @NonNull alone does not reject null. The
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new MoonLoadingUrlBinding((FrameLayout) rootView);
  }
}
