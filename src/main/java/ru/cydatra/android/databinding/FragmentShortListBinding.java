/*
 * Exposes the views of fragment_short_list, rooted in a CoordinatorLayout, as eleven final fields:
 * two buttons, a FloatingActionButton, a HeaderView, a LinearLayout, a RecyclerView, two spinners
 * and three text views. The inflate overloads inflate the layout and call bind. bind resolves each
 * id in the order the fields are declared and passes them all to the private constructor. If any
 * one is missing, the whole bind fails, so a holder never has a null field.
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
 * Binding for fragment_short_list.
 */
public final class FragmentShortListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnClearSelection;

  @NonNull
  public final Button btnCompare;

  @NonNull
  public final FloatingActionButton fabCompare;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout layoutSelection;

  @NonNull
  public final RecyclerView recyclerPlayers;

  @NonNull
  public final Spinner spinnerPage;

  @NonNull
  public final Spinner spinnerSort;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvPageLabel;

  @NonNull
  public final TextView tvSelectedCount;

  /**
   * Takes the root plus one argument per required view, in the same order bind looks them up.
   */
  private FragmentShortListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnClearSelection, @NonNull Button btnCompare,
      @NonNull FloatingActionButton fabCompare, @NonNull HeaderView headerView,
      @NonNull LinearLayout layoutSelection, @NonNull RecyclerView recyclerPlayers,
      @NonNull Spinner spinnerPage, @NonNull Spinner spinnerSort, @NonNull TextView tvEmpty,
      @NonNull TextView tvPageLabel, @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.btnClearSelection = btnClearSelection;
    this.btnCompare = btnCompare;
    this.fabCompare = fabCompare;
    this.headerView = headerView;
    this.layoutSelection = layoutSelection;
    this.recyclerPlayers = recyclerPlayers;
    this.spinnerPage = spinnerPage;
    this.spinnerSort = spinnerSort;
    this.tvEmpty = tvEmpty;
    this.tvPageLabel = tvPageLabel;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_short_list, parent, false);
    // attachToParent true with a null parent throws here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      // Checks run alphabetically by id, from btnClearSelection to tvSelectedCount. If btnCompare
      // and tvEmpty are both absent, only btnCompare is reported.
      id = R.id.btnClearSelection;
      Button btnClearSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSelection == null) {
        break missingId;
      }

      id = R.id.btnCompare;
      Button btnCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnCompare == null) {
        break missingId;
      }

      // The generic findChildViewById takes its FloatingActionButton type from the assignment, so
      // a view of another type under this id fails with ClassCastException.
      id = R.id.fabCompare;
      FloatingActionButton fabCompare = ViewBindings.findChildViewById(rootView, id);
      if (fabCompare == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.layoutSelection;
      LinearLayout layoutSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelection == null) {
        break missingId;
      }

      id = R.id.recyclerPlayers;
      RecyclerView recyclerPlayers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPlayers == null) {
        break missingId;
      }

      id = R.id.spinnerPage;
      Spinner spinnerPage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPage == null) {
        break missingId;
      }

      id = R.id.spinnerSort;
      Spinner spinnerSort = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSort == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvPageLabel;
      TextView tvPageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPageLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // Every argument is non-null at this point; only the cast of the root to CoordinatorLayout
      // can still fail.
      return new FragmentShortListBinding((CoordinatorLayout) rootView, btnClearSelection,
          btnCompare, fabCompare, headerView, layoutSelection, recyclerPlayers, spinnerPage,
          spinnerSort, tvEmpty, tvPageLabel, tvSelectedCount);
    }
    // The resource name of the missing id is appended to the message. For example, when
    // tvPageLabel is absent, the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
