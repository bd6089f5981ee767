/*
 * Gives typed access to a CoordinatorLayout root and seven child views of the
 * activity_player_notes layout. inflate builds the tree from that layout and hands its root to
 * bind. bind checks each child id in turn and calls the private constructor only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Binding for activity_player_notes.
 */
public final class ActivityPlayerNotesBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the given view to CoordinatorLayout, so passing a view of a
   * different type throws a ClassCastException after the lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is set only by bind and refers to the child found under the matching R.id.
   * None is null in a built instance.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Spinner spinnerCategory;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded.
   */
  private ActivityPlayerNotesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyView, @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull FloatingActionButton fabAdd, @NonNull HeaderView headerView,
      @NonNull RecyclerView recyclerView, @NonNull Button retryButton,
      @NonNull Spinner spinnerCategory) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.fabAdd = fabAdd;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.spinnerCategory = spinnerCategory;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither given container layout params nor
   * attached.
   */
  @NonNull
  public static ActivityPlayerNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so that the returned view is this layout's root,
    // which is what bind must receive; a parent still lends its layout params. When attaching,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_player_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerNotesBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps to the code after this labelled block with id still naming the lookup that
    // failed.
    missingId: {
      // Checks run in field order, so if fabAdd and spinnerCategory are both missing, the error
      // names fabAdd.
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

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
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

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      return new ActivityPlayerNotesBinding((CoordinatorLayout) rootView, emptyView, errorText,
          errorView, fabAdd, headerView, recyclerView, retryButton, spinnerCategory);
    }
    // Turns the numeric id into its full package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
