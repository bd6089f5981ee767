/*
 * Binds the moon_match_appoint layout's three child views to typed fields, with a RelativeLayout
 * as the root. inflate builds the tree and hands the root to bind, which looks up each id in order
 * and stops with a NullPointerException naming the first one missing.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

public final class MoonMatchAppointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final HeaderView headerView;

  /**
   * Private, so instances exist only through bind and every field is non-null.
   */
  private MoonMatchAppointBinding(@NonNull RelativeLayout rootView, @NonNull Button button1,
      @NonNull ExpandableListView expandableListView, @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.button1 = button1;
    this.expandableListView = expandableListView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonMatchAppointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonMatchAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below so that root
    // stays the layout's own top view.
    View root = inflater.inflate(R.layout.moon_match_appoint, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonMatchAppointBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The unchecked cast means the layout's top element must be a RelativeLayout, or this throws
      // ClassCastException after all three views were found.
      return new MoonMatchAppointBinding((RelativeLayout) rootView, button1, expandableListView,
          headerView);
    }
    // Runs only after a break, when id holds the lookup that failed, and converts it to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
