/*
 * Binds the inflated item_newbie_check layout to typed fields, so callers reach its twelve child
 * views without repeated lookups. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each required child by ID in a fixed order. It then either builds the
 * binding or throws, naming the first absent ID. The constructor is private, so bind is the only
 * path that creates an instance, and every field is final once set.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class ItemNewbieCheckBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind fills it by casting the
   * view it is given to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView applicationDateText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final ImageView nationalityFlag;

  @NonNull
  public final TextView playerNameText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView skillRatingText;

  /**
   * Typed as a plain View, so the layout may use any View subclass for this ID and callers get
   * only View methods on it.
   */
  @NonNull
  public final View statusIndicator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView talentText;

  @NonNull
  public final TextView teamText;

  /**
   * Only stores the views bind has already found and checks nothing itself, so every argument must
   * already be non-null, as bind ensures before calling it.
   */
  private ItemNewbieCheckBinding(@NonNull CardView rootView, @NonNull TextView ageText,
      @NonNull TextView applicationDateText, @NonNull TextView commentText,
      @NonNull ImageView countryFlag, @NonNull ImageView nationalityFlag,
      @NonNull TextView playerNameText, @NonNull TextView positionText,
      @NonNull TextView skillRatingText, @NonNull View statusIndicator,
      @NonNull TextView statusText, @NonNull TextView talentText, @NonNull TextView teamText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.applicationDateText = applicationDateText;
    this.commentText = commentText;
    this.countryFlag = countryFlag;
    this.nationalityFlag = nationalityFlag;
    this.playerNameText = playerNameText;
    this.positionText = positionText;
    this.skillRatingText = skillRatingText;
    this.statusIndicator = statusIndicator;
    this.statusText = statusText;
    this.talentText = talentText;
    this.teamText = teamText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemNewbieCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewbieCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root from it, while attaching stays under this method's control below.
    View root = inflater.inflate(R.layout.item_newbie_check, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all twelve required IDs; the root itself must be a
   * CardView, or the cast on return fails with ClassCastException after every lookup has
   * succeeded.
   */
  @NonNull
  public static ItemNewbieCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each step sets id before searching, so at a break id holds exactly the ID that was not
    // found. Example: if both commentText and teamText are absent, the block stops at commentText
    // and the message names it, because lookups run in declaration order.
    missingId: {
      id = R.id.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.applicationDateText;
      TextView applicationDateText = ViewBindings.findChildViewById(rootView, id);
      if (applicationDateText == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.nationalityFlag;
      ImageView nationalityFlag = ViewBindings.findChildViewById(rootView, id);
      if (nationalityFlag == null) {
        break missingId;
      }

      id = R.id.playerNameText;
      TextView playerNameText = ViewBindings.findChildViewById(rootView, id);
      if (playerNameText == null) {
        break missingId;
      }

      id = R.id.positionText;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.skillRatingText;
      TextView skillRatingText = ViewBindings.findChildViewById(rootView, id);
      if (skillRatingText == null) {
        break missingId;
      }

      id = R.id.statusIndicator;
      View statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.talentText;
      TextView talentText = ViewBindings.findChildViewById(rootView, id);
      if (talentText == null) {
        break missingId;
      }

      id = R.id.teamText;
      TextView teamText = ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }

      return new ItemNewbieCheckBinding((CardView) rootView, ageText, applicationDateText,
          commentText, countryFlag, nationalityFlag, playerNameText, positionText, skillRatingText,
          statusIndicator, statusText, talentText, teamText);
    }
    // Reached only through a break; turns the numeric ID into its resource name so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
