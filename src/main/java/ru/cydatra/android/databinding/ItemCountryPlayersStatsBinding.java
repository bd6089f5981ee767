/*
 * Holds final references to one image view and three text views found under the LinearLayout root
 * of item_country_players_stats. inflate builds the tree and passes its root to bind, and callers
 * that already have an inflated tree can call bind directly. Only bind reaches the private
 * constructor. bind resolves the ids in a fixed order and throws on the first one it cannot find,
 * so any instance that exists has all four views.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Binding for item_country_players_stats.
 */
public final class ItemCountryPlayersStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFederationIndicator;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvNationalTeamCalls;

  @NonNull
  public final TextView tvTotalPlayers;

  private ItemCountryPlayersStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFederationIndicator, @NonNull TextView tvCountryName,
      @NonNull TextView tvNationalTeamCalls, @NonNull TextView tvTotalPlayers) {
    this.rootView = rootView;
    this.ivFederationIndicator = ivFederationIndicator;
    this.tvCountryName = tvCountryName;
    this.tvNationalTeamCalls = tvNationalTeamCalls;
    this.tvTotalPlayers = tvTotalPlayers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryPlayersStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryPlayersStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // which bind needs, while parent still supplies layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_country_players_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryPlayersStatsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at that view's id. Example: if
    // ivFederationIndicator is found but tvCountryName is not, the message names
    // R.id.tvCountryName in its package:id/tvCountryName form.
    missingId: {
      id = R.id.ivFederationIndicator;
      ImageView ivFederationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivFederationIndicator == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tvNationalTeamCalls;
      TextView tvNationalTeamCalls = ViewBindings.findChildViewById(rootView, id);
      if (tvNationalTeamCalls == null) {
        break missingId;
      }

      id = R.id.tvTotalPlayers;
      TextView tvTotalPlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPlayers == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemCountryPlayersStatsBinding((LinearLayout) rootView, ivFederationIndicator,
          tvCountryName, tvNationalTeamCalls, tvTotalPlayers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
