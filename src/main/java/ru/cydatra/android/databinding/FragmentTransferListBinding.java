/*
 * Binds the fragment_transfer_list layout, a CoordinatorLayout root, to an
 * ExtendedFloatingActionButton, a HeaderView, a RecyclerView, a TextView and a nested
 * FragmentTransferHeaderBinding. bind resolves the four plain views first. It then finds the
 * header's root view and binds it with FragmentTransferHeaderBinding.bind, so the nested holder's
 * fields are checked too.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Binding for fragment_transfer_list.
 */
public final class FragmentTransferListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabFilter;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvFilterBadge;

  /**
   * Nested holder for the header subtree rather than a raw view; its own fields reach the button,
   * rows and texts inside it.
   */
  @NonNull
  public final FragmentTransferHeaderBinding viewTransferHeader;

  private FragmentTransferListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton fabFilter, @NonNull HeaderView headerView,
      @NonNull RecyclerView recycler, @NonNull TextView tvFilterBadge,
      @NonNull FragmentTransferHeaderBinding viewTransferHeader) {
    this.rootView = rootView;
    this.fabFilter = fabFilter;
    this.headerView = headerView;
    this.recycler = recycler;
    this.tvFilterBadge = tvFilterBadge;
    this.viewTransferHeader = viewTransferHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The explicit addView below attaches only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_transfer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is fabFilter, headerView, recycler, tvFilterBadge, then view_transfer_header;
      // the first one missing is the one named.
      id = R.id.fabFilter;
      ExtendedFloatingActionButton fabFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabFilter == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvFilterBadge;
      TextView tvFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBadge == null) {
        break missingId;
      }

      id = R.id.view_transfer_header;
      // Found as a plain View because only its existence is checked here; the nested bind checks
      // its type and children.
      View viewTransferHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewTransferHeader == null) {
        break missingId;
      }
      // A missing child inside the header throws from the nested bind with that child's id, so
      // this method's own message is never built. A header root that is not a TableLayout throws
      // ClassCastException there.
      FragmentTransferHeaderBinding binding_viewTransferHeader = FragmentTransferHeaderBinding.bind(viewTransferHeader);

      return new FragmentTransferListBinding((CoordinatorLayout) rootView, fabFilter, headerView,
          recycler, tvFilterBadge, binding_viewTransferHeader);
    }
    // Only ids from this layout reach here; errors from the nested header come from its own bind
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
