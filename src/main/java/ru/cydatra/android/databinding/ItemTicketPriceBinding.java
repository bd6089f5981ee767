/*
 * Binds the views of the item_ticket_price layout, whose root is a MaterialCardView: three
 * MaterialButtons, a TextInputEditText, an ImageView, five TextViews, and the card itself. inflate
 * builds the layout and passes it to bind. bind finds each child by id in declaration order and
 * throws with the name of the first missing id. The card field is not looked up but taken from the
 * root, so cardTicketPrice and getRoot() return the same object.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import ru.cydatra.android.R;

public final class ItemTicketPriceBinding implements ViewBinding {
  /**
   * Holds the same reference as cardTicketPrice; both are filled from the view given to bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDecrease;

  @NonNull
  public final MaterialButton btnIncrease;

  @NonNull
  public final MaterialButton btnSetRecommended;

  /**
   * Set from the root view itself, not from a child lookup, so it cannot be missing once bind has
   * returned.
   */
  @NonNull
  public final MaterialCardView cardTicketPrice;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final ImageView ivModifiedIndicator;

  @NonNull
  public final TextView tvExpectedAttendance;

  @NonNull
  public final TextView tvPriceRange;

  @NonNull
  public final TextView tvPriceStatus;

  @NonNull
  public final TextView tvRecommendedPrice;

  @NonNull
  public final TextView tvTournamentName;

  /**
   * Receives the root twice, as rootView and as cardTicketPrice. bind passes the same reference
   * for both.
   */
  private ItemTicketPriceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDecrease, @NonNull MaterialButton btnIncrease,
      @NonNull MaterialButton btnSetRecommended, @NonNull MaterialCardView cardTicketPrice,
      @NonNull TextInputEditText etPrice, @NonNull ImageView ivModifiedIndicator,
      @NonNull TextView tvExpectedAttendance, @NonNull TextView tvPriceRange,
      @NonNull TextView tvPriceStatus, @NonNull TextView tvRecommendedPrice,
      @NonNull TextView tvTournamentName) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.btnSetRecommended = btnSetRecommended;
    this.cardTicketPrice = cardTicketPrice;
    this.etPrice = etPrice;
    this.ivModifiedIndicator = ivModifiedIndicator;
    this.tvExpectedAttendance = tvExpectedAttendance;
    this.tvPriceRange = tvPriceRange;
    this.tvPriceStatus = tvPriceStatus;
    this.tvRecommendedPrice = tvRecommendedPrice;
    this.tvTournamentName = tvTournamentName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the card itself is what bind receives. Attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ticket_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketPriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ten views are looked up by id inside this block; the card is not one of them.
    missingId: {
      id = R.id.btnDecrease;
      MaterialButton btnDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnIncrease;
      MaterialButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.btnSetRecommended;
      MaterialButton btnSetRecommended = ViewBindings.findChildViewById(rootView, id);
      if (btnSetRecommended == null) {
        break missingId;
      }

      // Obtained by casting the root rather than by id lookup, so this step never leaves the
      // block. If rootView is not a MaterialCardView, the cast throws ClassCastException before
      // any later view is searched. At that point id still holds the btnSetRecommended id, but it
      // is never reported from here.
      MaterialCardView cardTicketPrice = (MaterialCardView) rootView;

      // The lookups resume after the card. A missing etPrice is reported before the image view and
      // the text views, because the checks run top to bottom.
      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.ivModifiedIndicator;
      ImageView ivModifiedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivModifiedIndicator == null) {
        break missingId;
      }

      id = R.id.tvExpectedAttendance;
      TextView tvExpectedAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedAttendance == null) {
        break missingId;
      }

      id = R.id.tvPriceRange;
      TextView tvPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRange == null) {
        break missingId;
      }

      id = R.id.tvPriceStatus;
      TextView tvPriceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceStatus == null) {
        break missingId;
      }

      id = R.id.tvRecommendedPrice;
      TextView tvRecommendedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedPrice == null) {
        break missingId;
      }

      id = R.id.tvTournamentName;
      TextView tvTournamentName = ViewBindings.findChildViewById(rootView, id);
      if (tvTournamentName == null) {
        break missingId;
      }

      // Casts rootView again for the root field. The cast cannot fail here, because the same cast
      // already succeeded for cardTicketPrice.
      return new ItemTicketPriceBinding((MaterialCardView) rootView, btnDecrease, btnIncrease,
          btnSetRecommended, cardTicketPrice, etPrice, ivModifiedIndicator, tvExpectedAttendance,
          tvPriceRange, tvPriceStatus, tvRecommendedPrice, tvTournamentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when one of the ten lookups returns null. The message names that view's
    // resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
