/*
 * Gives typed access to the LinearLayout root of the activity_request layout and its two children,
 * a TitlePageIndicator and a JazzyViewPager. inflate builds the tree and passes its root to bind,
 * which finds both ids under that root before calling the private constructor.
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

import com.jfeinstein.jazzyviewpager.JazzyViewPager;

import ru.cydatra.android.R;
import ru.cydatra.android.views.viewpagerindicator.TitlePageIndicator;

/**
 * Binding for activity_request: the page titles above the pager of the line-up pages.
 */
public final class ActivityRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitlePageIndicator indicator;

  @NonNull
  public final JazzyViewPager pager;

  /**
   * Private, so bind is the only creator, and it passes views already checked against null.
   */
  private ActivityRequestBinding(@NonNull LinearLayout rootView, @NonNull TitlePageIndicator indicator, @NonNull JazzyViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so that inflate returns the layout root rather than the parent. addView
    // attaches it afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // indicator is looked up before pager, so if both are missing, the message names indicator.
      id = R.id.indicator;
      TitlePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      JazzyViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityRequestBinding((LinearLayout) rootView, indicator, pager);
    }
    // getResourceName gives the failing id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
