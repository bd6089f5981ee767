/*
 * Gives typed access to the LinearLayout root and seven child views of the activity_related_clubs
 * layout. inflate builds the tree from that layout resource and passes its root to bind. bind
 * resolves every id in field order and constructs the binding only once all are found, so an
 * instance never has a null field.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Typed references to the views of the activity_related_clubs layout (7 bound ids).
 */
public final class ActivityRelatedClubsBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the given view to LinearLayout, which throws a
   * ClassCastException if the root has another type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and holds the child view that bind found under the R.id of the same
   * name.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Reached only from bind, after each argument has been checked against null.
   */
  private ActivityRelatedClubsBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView,
      @NonNull TextView errorText, @NonNull LinearLayout errorView, @NonNull HeaderView headerView,
      @NonNull RecyclerView recyclerView, @NonNull Button retryButton, @NonNull SwipeRefreshLayout
      swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the caller must attach getRoot, whose layout params are not taken
   * from any container.
   */
  @NonNull
  public static ActivityRelatedClubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelatedClubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than the parent,
    // while the parent still shapes its layout params. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_related_clubs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when one of the ids is missing under rootView; the message names the first one missing.
   */
  @NonNull
  public static ActivityRelatedClubsBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and leaves this labelled block with id naming the failed
    // lookup. With errorView and swipeRefreshLayout both missing, errorView comes first and is the
    // one reported.
    missingId: {
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActivityRelatedClubsBinding((LinearLayout) rootView, emptyView, errorText,
          errorView, headerView, recyclerView, retryButton, swipeRefreshLayout);
    }
    // getResourceName turns the integer id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
