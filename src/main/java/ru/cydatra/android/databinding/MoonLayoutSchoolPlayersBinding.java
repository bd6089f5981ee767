/*
 * Binds the moon_layout_school_players layout to typed fields under a LinearLayout root: a header,
 * a swipe-to-refresh container, an expandable list and two text views. Both inflate overloads end
 * in bind, which looks up the five required children in a fixed order. It either builds the
 * binding or throws, naming the first ID not found. Every field is checked, so a returned instance
 * holds no null view.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

public final class MoonLayoutSchoolPlayersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Reachable only from bind, after all five references have been checked, and it stores them
   * without further checks.
   */
  private MoonLayoutSchoolPlayersBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView expandableListView, @NonNull HeaderView headerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
    this.headerView = headerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonLayoutSchoolPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonLayoutSchoolPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching happens below, so the inflater
    // returns the layout root itself.
    View root = inflater.inflate(R.layout.moon_layout_school_players, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonLayoutSchoolPlayersBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id keeps the ID of the latest lookup, so after a break it names the missing view. For
    // example, with headerView and textView2 both absent, headerView is reported, because it is
    // looked up first.
    missingId: {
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

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout. Any other type fails here with
      // ClassCastException.
      return new MoonLayoutSchoolPlayersBinding((LinearLayout) rootView, expandableListView,
          headerView, swipeRefreshLayout, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
