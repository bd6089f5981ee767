/*
 * Gives typed access to the root and eight child views of the activity_player_search layout,
 * including the EditText etSearchName and the Button btnSearch. Both inflate overloads inflate
 * that layout and delegate to bind. bind resolves each required id below the root and builds the
 * binding only when every view is present. The first absent view ends the call with a
 * NullPointerException carrying its resource name.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Binding for activity_player_search.
 */
public final class ActivityPlayerSearchBinding implements ViewBinding {
  /**
   * bind stores the passed view here after casting it to LinearLayout, so the layout's top view
   * must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These public final fields are filled once by bind; each holds the view found under the R.id of
   * the same name.
   */
  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final EditText etSearchName;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retryButton;

  /**
   * Private: instances come only from bind, which has already rejected any null view.
   */
  private ActivityPlayerSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull TextView emptyView, @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull EditText etSearchName, @NonNull HeaderView headerView,
      @NonNull RecyclerView recyclerView, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.etSearchName = etSearchName;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityPlayerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root instead of the parent.
    // Attaching follows with addView, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_player_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerSearchBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labelled block with id holding the failing id, skipping the constructor.
    // Lookups run from btnSearch to retryButton, so with etSearchName and retryButton both
    // missing, the message names etSearchName.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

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

      id = R.id.etSearchName;
      EditText etSearchName = ViewBindings.findChildViewById(rootView, id);
      if (etSearchName == null) {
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

      return new ActivityPlayerSearchBinding((LinearLayout) rootView, btnSearch, emptyView,
          errorText, errorView, etSearchName, headerView, recyclerView, retryButton);
    }
    // getResourceName maps the integer id back to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
