/*
 * Gives typed access to the root and thirteen child views of the activity_players_by_country
 * layout, among them three sort buttons and two summary text views. inflate turns that layout into
 * a view tree and passes its root to bind. bind resolves each required id below the root, one
 * after another, and builds the binding only when all are found. A missing view aborts with a
 * NullPointerException naming the first one missing, so no partly filled binding is ever returned.
 * The fields are public and final, so they can be read directly but never reassigned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Binding for activity_players_by_country.
 */
public final class ActivityPlayersByCountryBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind obtains it by casting the passed view to
   * LinearLayout, which throws a ClassCastException for any other type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once in the constructor from the view that bind found under the
   * R.id of the same name, and is non-null from then on.
   */
  @NonNull
  public final Button btnSortByName;

  @NonNull
  public final Button btnSortByPlayers;

  @NonNull
  public final Button btnSortByTeamCalls;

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
  public final LinearLayout sortButtonsLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView tvCountriesWithFederations;

  @NonNull
  public final TextView tvTotalPlayers;

  /**
   * Private: bind is the only caller, and it passes views that were each checked against null.
   */
  private ActivityPlayersByCountryBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSortByName, @NonNull Button btnSortByPlayers,
      @NonNull Button btnSortByTeamCalls, @NonNull TextView emptyView, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull HeaderView headerView,
      @NonNull RecyclerView recyclerView, @NonNull Button retryButton,
      @NonNull LinearLayout sortButtonsLayout, @NonNull LinearLayout summaryLayout,
      @NonNull TextView tvCountriesWithFederations, @NonNull TextView tvTotalPlayers) {
    this.rootView = rootView;
    this.btnSortByName = btnSortByName;
    this.btnSortByPlayers = btnSortByPlayers;
    this.btnSortByTeamCalls = btnSortByTeamCalls;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.sortButtonsLayout = sortButtonsLayout;
    this.summaryLayout = summaryLayout;
    this.tvCountriesWithFederations = tvCountriesWithFederations;
    this.tvTotalPlayers = tvTotalPlayers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root lacks container layout params until the caller
   * attaches getRoot.
   */
  @NonNull
  public static ActivityPlayersByCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayersByCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, not the parent,
    // while the parent still supplies layout params. attachToParent true with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_players_by_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayersByCountryBinding bind(@NonNull View rootView) {
    int id;
    // Any break exits this labelled block with id holding the id that failed, so the code after
    // the block knows which view to report.
    missingId: {
      // The thirteen lookups run in field order. With btnSortByPlayers and tvTotalPlayers both
      // missing, the break at btnSortByPlayers happens first and tvTotalPlayers is never looked
      // up.
      id = R.id.btnSortByName;
      Button btnSortByName = ViewBindings.findChildViewById(rootView, id);
      if (btnSortByName == null) {
        break missingId;
      }

      id = R.id.btnSortByPlayers;
      Button btnSortByPlayers = ViewBindings.findChildViewById(rootView, id);
      if (btnSortByPlayers == null) {
        break missingId;
      }

      id = R.id.btnSortByTeamCalls;
      Button btnSortByTeamCalls = ViewBindings.findChildViewById(rootView, id);
      if (btnSortByTeamCalls == null) {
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

      id = R.id.sortButtonsLayout;
      LinearLayout sortButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortButtonsLayout == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.tvCountriesWithFederations;
      TextView tvCountriesWithFederations = ViewBindings.findChildViewById(rootView, id);
      if (tvCountriesWithFederations == null) {
        break missingId;
      }

      id = R.id.tvTotalPlayers;
      TextView tvTotalPlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPlayers == null) {
        break missingId;
      }

      return new ActivityPlayersByCountryBinding((LinearLayout) rootView, btnSortByName,
          btnSortByPlayers, btnSortByTeamCalls, emptyView, errorText, errorView, headerView,
          recyclerView, retryButton, sortButtonsLayout, summaryLayout, tvCountriesWithFederations,
          tvTotalPlayers);
    }
    // getResourceName converts the integer id into its package:type/entry name, giving a readable
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
