/*
 * Gives typed access to the root and twelve child views of the activity_player_injuries layout.
 * Both inflate overloads build the view tree from that layout resource and pass its root to bind.
 * bind looks up every required child id below the root before it calls the private constructor. An
 * instance therefore either has every field set or is never made, because the first failed lookup
 * ends bind with a NullPointerException naming that id. All fields are final, which ties one
 * binding to one view tree.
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
 * Binding for activity_player_injuries.
 */
public final class ActivityPlayerInjuriesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the passed view to LinearLayout, so a root of
   * another type fails with a ClassCastException once all the lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child that bind found under the R.id of the same name. bind
   * reaches the constructor only after all twelve lookups return non-null.
   */
  @NonNull
  public final LinearLayout contentLayout;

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
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvLightInjuries;

  @NonNull
  public final TextView tvSeriousInjuries;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTotalInjured;

  /**
   * Private, so bind is the only way to build one. It stores the references it is given without
   * checking them again.
   */
  private ActivityPlayerInjuriesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView emptyView, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull HeaderView headerView,
      @NonNull RecyclerView recyclerView, @NonNull Button retryButton,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvLightInjuries,
      @NonNull TextView tvSeriousInjuries, @NonNull TextView tvTeamName,
      @NonNull TextView tvTotalInjured) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.swipeRefresh = swipeRefresh;
    this.tvLightInjuries = tvLightInjuries;
    this.tvSeriousInjuries = tvSeriousInjuries;
    this.tvTeamName = tvTeamName;
    this.tvTotalInjured = tvTotalInjured;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached, so the
   * caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityPlayerInjuriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerInjuriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, for two reasons: the parent still supplies layout
    // params, and inflate then returns the layout's own root rather than the parent, which bind
    // needs. Attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_player_injuries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerInjuriesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block past the constructor call and leaves id
    // set to the id that failed. The label and the later local missingId live in separate
    // namespaces, so they do not clash.
    missingId: {
      // The order of the checks decides the message. If emptyView and tvTeamName are both absent,
      // the break happens at emptyView and tvTeamName is never checked.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvLightInjuries;
      TextView tvLightInjuries = ViewBindings.findChildViewById(rootView, id);
      if (tvLightInjuries == null) {
        break missingId;
      }

      id = R.id.tvSeriousInjuries;
      TextView tvSeriousInjuries = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriousInjuries == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tvTotalInjured;
      TextView tvTotalInjured = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInjured == null) {
        break missingId;
      }

      return new ActivityPlayerInjuriesBinding((LinearLayout) rootView, contentLayout, emptyView,
          errorText, errorView, headerView, recyclerView, retryButton, swipeRefresh,
          tvLightInjuries, tvSeriousInjuries, tvTeamName, tvTotalInjured);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
