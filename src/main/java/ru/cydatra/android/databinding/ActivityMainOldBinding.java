/*
 * Binds the activity_main_old layout, a LinearLayout holding a TitlePageIndicator and a
 * JazzyViewPager, to typed fields. inflate creates the tree and delegates to bind. bind finds both
 * children by id and throws if either is missing or the root is not a LinearLayout.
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
 * Holds the views of activity_main_old: the page title indicator above the pager.
 */
public final class ActivityMainOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitlePageIndicator indicator;

  @NonNull
  public final JazzyViewPager pager;

  private ActivityMainOldBinding(@NonNull LinearLayout rootView,
      @NonNull TitlePageIndicator indicator, @NonNull JazzyViewPager pager) {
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
  public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root, then adds it to parent by hand
    // when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_main_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // indicator is looked up before pager, so if both ids are absent the message names indicator.
    missingId: {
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

      // A root of another type throws ClassCastException here, and only after both children were
      // found.
      return new ActivityMainOldBinding((LinearLayout) rootView, indicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
