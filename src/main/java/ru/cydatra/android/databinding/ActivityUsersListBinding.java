/*
 * Gives typed access to the activity_users_list views: inflate builds the view tree from the
 * layout and passes its root to bind, which searches for each required child by id before anything
 * is constructed. The binding keeps no state beyond final view references set once in the private
 * constructor, so a caller inflates or binds first and then reads fields such as searchEditText,
 * recyclerView and swipeRefreshLayout directly. getRoot returns the same LinearLayout object that
 * bind received.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Typed references to the views of the activity_users_list layout (13 bound ids).
 */
public final class ActivityUsersListBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout so getRoot can return that type without a cast at call sites.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cityEditText;

  @NonNull
  public final Button clearSearchButton;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ProgressBar loadingMoreProgress;

  @NonNull
  public final TextView pageInfoText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final EditText searchEditText;

  /**
   * Stored as found; bind confirms it exists but sets no refresh listener or colours on it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityUsersListBinding(@NonNull LinearLayout rootView, @NonNull EditText cityEditText,
      @NonNull Button clearSearchButton, @NonNull TextView emptyView, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull HeaderView headerView, @NonNull ProgressBar
      loadingMoreProgress, @NonNull TextView pageInfoText, @NonNull RecyclerView recyclerView,
      @NonNull Button retryButton, @NonNull Button searchButton, @NonNull EditText searchEditText,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cityEditText = cityEditText;
    this.clearSearchButton = clearSearchButton;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.headerView = headerView;
    this.loadingMoreProgress = loadingMoreProgress;
    this.pageInfoText = pageInfoText;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersListBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for a detached root: no parent for layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater and attachment is done by the if below, so
    // attachToParent true with a null parent fails at addView rather than inside inflate.
    View root = inflater.inflate(R.layout.activity_users_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when one of the ids is missing under rootView; the message names the first one missing.
   */
  @NonNull
  public static ActivityUsersListBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen searches run in alphabetical id order, each storing its id first; if errorText and
    // retryButton are both absent, cityEditText, clearSearchButton and emptyView are found, the
    // fourth search breaks with id set to errorText, and retryButton is never checked.
    missingId: {
      id = R.id.cityEditText;
      // The assignment target fixes the lookup's result type; a view with this id that is not an
      // EditText raises ClassCastException here, not the missing-id exception.
      EditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.clearSearchButton;
      Button clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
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

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.loadingMoreProgress;
      ProgressBar loadingMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingMoreProgress == null) {
        break missingId;
      }

      id = R.id.pageInfoText;
      TextView pageInfoText = ViewBindings.findChildViewById(rootView, id);
      if (pageInfoText == null) {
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

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only with all thirteen views non-null; the LinearLayout cast comes after every
      // search, so a wrong root type is reported only when all ids exist.
      return new ActivityUsersListBinding((LinearLayout) rootView, cityEditText, clearSearchButton,
          emptyView, errorText, errorView, headerView, loadingMoreProgress, pageInfoText,
          recyclerView, retryButton, searchButton, searchEditText, swipeRefreshLayout);
    }
    // getResourceName maps the stored id to a package:type/entry name, so the errorText case above
    // produces a message ending in id/errorText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
