/*
 * Binds six TextViews of the item_transfer_player layout, under a LinearLayout root. inflate
 * creates the view tree and passes it on to bind. bind searches for each view by id in turn and
 * builds the binding only when all six exist; otherwise it throws, naming the first missing id.
 * The fields are final and set once in the private constructor, so a binding never changes which
 * views it points at.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class ItemTransferPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView playerInfo;

  @NonNull
  public final TextView playerMarketInfo;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView playerPrice;

  @NonNull
  public final TextView playerStats;

  @NonNull
  public final TextView playerStatus;

  /**
   * The constructor is private, so only bind can create a binding, and only after all six views
   * have been found.
   */
  private ItemTransferPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView playerInfo,
      @NonNull TextView playerMarketInfo, @NonNull TextView playerName,
      @NonNull TextView playerPrice, @NonNull TextView playerStats,
      @NonNull TextView playerStatus) {
    this.rootView = rootView;
    this.playerInfo = playerInfo;
    this.playerMarketInfo = playerMarketInfo;
    this.playerName = playerName;
    this.playerPrice = playerPrice;
    this.playerStats = playerStats;
    this.playerStatus = playerStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the item layout, not parent. attachToParent is then
    // honored by an explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transfer_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The layout ids are snake_case, such as player_info, while the fields are camelCase. The
      // search order here decides which id is reported: with player_name and player_price both
      // absent, the error names player_name.
      id = R.id.player_info;
      TextView playerInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerInfo == null) {
        break missingId;
      }

      id = R.id.player_market_info;
      TextView playerMarketInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerMarketInfo == null) {
        break missingId;
      }

      id = R.id.player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.player_price;
      TextView playerPrice = ViewBindings.findChildViewById(rootView, id);
      if (playerPrice == null) {
        break missingId;
      }

      id = R.id.player_stats;
      TextView playerStats = ViewBindings.findChildViewById(rootView, id);
      if (playerStats == null) {
        break missingId;
      }

      id = R.id.player_status;
      TextView playerStatus = ViewBindings.findChildViewById(rootView, id);
      if (playerStatus == null) {
        break missingId;
      }

      // The view given to bind must be a LinearLayout. A different root type throws
      // ClassCastException here, after all six lookups have already succeeded.
      return new ItemTransferPlayerBinding((LinearLayout) rootView, playerInfo, playerMarketInfo,
          playerName, playerPrice, playerStats, playerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of the six views fails here instead of yielding a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
