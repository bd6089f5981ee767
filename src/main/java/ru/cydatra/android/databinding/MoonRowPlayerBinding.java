/*
 * Exposes twenty views of one moon_row_player tree as final fields: sixteen text views, two image
 * views and two linear layouts. inflate creates the tree and passes its root to bind. bind looks
 * the ids up in a fixed order and throws, naming the first one missing; the private constructor
 * only stores what bind found. rootContainer is not looked up but set to the root itself, so
 * rootContainer and getRoot() refer to one view.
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
 * Binding for moon_row_player.
 */
public final class MoonRowPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comment;

  /**
   * Found by id like the other views. Because the assignment in bind casts, a view with this id of
   * another class makes bind fail.
   */
  @NonNull
  public final LinearLayout linearLayoutStatuses;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView playerAge;

  @NonNull
  public final TextView playerCurrentRealLevel;

  @NonNull
  public final TextView playerFiza;

  @NonNull
  public final TextView playerForm;

  @NonNull
  public final TextView playerGames;

  @NonNull
  public final TextView playerGoals;

  @NonNull
  public final TextView playerMoral;

  @NonNull
  public final TextView playerNumber;

  @NonNull
  public final TextView playerRating;

  @NonNull
  public final TextView playerRealLevel;

  @NonNull
  public final TextView playerRedCards;

  @NonNull
  public final TextView playerTalent;

  @NonNull
  public final ImageView playerTransferStatus;

  @NonNull
  public final TextView playerYellowCards;

  @NonNull
  public final TextView position;

  /**
   * Not looked up in bind. It is the root cast to LinearLayout, since findChildViewById searches
   * only below the root and cannot return the root itself.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView title;

  /**
   * Arguments come only from bind and follow its lookup order. The one exception is rootContainer,
   * which receives the same object as rootView.
   */
  private MoonRowPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView comment,
      @NonNull LinearLayout linearLayoutStatuses, @NonNull ImageView listImage,
      @NonNull TextView playerAge, @NonNull TextView playerCurrentRealLevel,
      @NonNull TextView playerFiza, @NonNull TextView playerForm, @NonNull TextView playerGames,
      @NonNull TextView playerGoals, @NonNull TextView playerMoral, @NonNull TextView playerNumber,
      @NonNull TextView playerRating, @NonNull TextView playerRealLevel,
      @NonNull TextView playerRedCards, @NonNull TextView playerTalent,
      @NonNull ImageView playerTransferStatus, @NonNull TextView playerYellowCards,
      @NonNull TextView position, @NonNull LinearLayout rootContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.comment = comment;
    this.linearLayoutStatuses = linearLayoutStatuses;
    this.listImage = listImage;
    this.playerAge = playerAge;
    this.playerCurrentRealLevel = playerCurrentRealLevel;
    this.playerFiza = playerFiza;
    this.playerForm = playerForm;
    this.playerGames = playerGames;
    this.playerGoals = playerGoals;
    this.playerMoral = playerMoral;
    this.playerNumber = playerNumber;
    this.playerRating = playerRating;
    this.playerRealLevel = playerRealLevel;
    this.playerRedCards = playerRedCards;
    this.playerTalent = playerTalent;
    this.playerTransferStatus = playerTransferStatus;
    this.playerYellowCards = playerYellowCards;
    this.position = position;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonRowPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonRowPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root suitable layout params and still returns the
    // layout root for bind. The manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.moon_row_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonRowPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each of the nineteen lookups below breaks out on null, leaving id at the failing view's id
    // for the message after this block.
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.linearLayoutStatuses;
      LinearLayout linearLayoutStatuses = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStatuses == null) {
        break missingId;
      }

      // Example: if comment and linearLayoutStatuses are found but list_image is absent, the block
      // exits here with id set to R.id.list_image, and the later lookups never run.
      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.player_age;
      TextView playerAge = ViewBindings.findChildViewById(rootView, id);
      if (playerAge == null) {
        break missingId;
      }

      id = R.id.player_current_real_level;
      TextView playerCurrentRealLevel = ViewBindings.findChildViewById(rootView, id);
      if (playerCurrentRealLevel == null) {
        break missingId;
      }

      id = R.id.player_fiza;
      TextView playerFiza = ViewBindings.findChildViewById(rootView, id);
      if (playerFiza == null) {
        break missingId;
      }

      id = R.id.player_form;
      TextView playerForm = ViewBindings.findChildViewById(rootView, id);
      if (playerForm == null) {
        break missingId;
      }

      id = R.id.player_games;
      TextView playerGames = ViewBindings.findChildViewById(rootView, id);
      if (playerGames == null) {
        break missingId;
      }

      id = R.id.player_goals;
      TextView playerGoals = ViewBindings.findChildViewById(rootView, id);
      if (playerGoals == null) {
        break missingId;
      }

      id = R.id.player_moral;
      TextView playerMoral = ViewBindings.findChildViewById(rootView, id);
      if (playerMoral == null) {
        break missingId;
      }

      id = R.id.player_number;
      TextView playerNumber = ViewBindings.findChildViewById(rootView, id);
      if (playerNumber == null) {
        break missingId;
      }

      id = R.id.player_rating;
      TextView playerRating = ViewBindings.findChildViewById(rootView, id);
      if (playerRating == null) {
        break missingId;
      }

      id = R.id.player_real_level;
      TextView playerRealLevel = ViewBindings.findChildViewById(rootView, id);
      if (playerRealLevel == null) {
        break missingId;
      }

      id = R.id.player_red_cards;
      TextView playerRedCards = ViewBindings.findChildViewById(rootView, id);
      if (playerRedCards == null) {
        break missingId;
      }

      id = R.id.player_talent;
      TextView playerTalent = ViewBindings.findChildViewById(rootView, id);
      if (playerTalent == null) {
        break missingId;
      }

      // findChildViewById returns a generic type. A view with this id that is not an ImageView
      // therefore throws ClassCastException at this assignment instead of yielding null.
      id = R.id.player_transfer_status;
      ImageView playerTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (playerTransferStatus == null) {
        break missingId;
      }

      id = R.id.player_yellow_cards;
      TextView playerYellowCards = ViewBindings.findChildViewById(rootView, id);
      if (playerYellowCards == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rootContainer, so both fields hold
      // the same LinearLayout. The cast throws if the root is another type.
      return new MoonRowPlayerBinding((LinearLayout) rootView, comment, linearLayoutStatuses,
          listImage, playerAge, playerCurrentRealLevel, playerFiza, playerForm, playerGames,
          playerGoals, playerMoral, playerNumber, playerRating, playerRealLevel, playerRedCards,
          playerTalent, playerTransferStatus, playerYellowCards, position, (LinearLayout) rootView,
          title);
    }
    // Resolves the number in id to its full resource name, such as one ending in id/list_image in
    // the example above, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
