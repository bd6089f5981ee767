/*
 * Binds the fragment_request_individual_task_master layout, a FrameLayout holding a RecyclerView
 * and a TextView, to typed final fields. Both inflate overloads end in bind. bind requires both
 * views, checking recycler before text_empty, and throws naming the first one that is absent.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Binding for fragment_request_individual_task_master: the player list and the text shown
 * instead of it when the request has no players.
 */
public final class FragmentRequestIndividualTaskMasterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textEmpty;

  private FragmentRequestIndividualTaskMasterBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestIndividualTaskMasterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestIndividualTaskMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment, when requested, is done by addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_request_individual_task_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestIndividualTaskMasterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only after recycler was found, so a missing text_empty is reported only when the
      // list exists.
      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException instead of
      // the missing-view error.
      return new FragmentRequestIndividualTaskMasterBinding((FrameLayout) rootView, recycler, textEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
