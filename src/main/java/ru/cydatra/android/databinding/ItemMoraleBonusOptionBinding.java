/*
 * Binds an option card with a button and four text views, giving callers typed access to each of
 * them. inflate builds the card from its layout and passes the root to bind. bind looks up btnPay
 * first, then the four text views, and returns a binding only if every one is present; otherwise
 * it throws, naming the first missing id.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class ItemMoraleBonusOptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEfficiency;

  @NonNull
  public final TextView tvMoraleBoost;

  private ItemMoraleBonusOptionBinding(@NonNull CardView rootView, @NonNull Button btnPay,
      @NonNull TextView tvCost, @NonNull TextView tvDescription, @NonNull TextView tvEfficiency,
      @NonNull TextView tvMoraleBoost) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.tvCost = tvCost;
    this.tvDescription = tvDescription;
    this.tvEfficiency = tvEfficiency;
    this.tvMoraleBoost = tvMoraleBoost;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoraleBonusOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the card detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoraleBonusOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the argument, so any parent contributes only layout
    // params.
    View root = inflater.inflate(R.layout.item_morale_bonus_option, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent when attachToParent is true; a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoraleBonusOptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnPay;
      // If btnPay is missing, binding stops at once, id stays R.id.btnPay, and none of the text
      // views are looked up.
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEfficiency;
      TextView tvEfficiency = ViewBindings.findChildViewById(rootView, id);
      if (tvEfficiency == null) {
        break missingId;
      }

      id = R.id.tvMoraleBoost;
      TextView tvMoraleBoost = ViewBindings.findChildViewById(rootView, id);
      if (tvMoraleBoost == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException.
      return new ItemMoraleBonusOptionBinding((CardView) rootView, btnPay, tvCost, tvDescription,
          tvEfficiency, tvMoraleBoost);
    }
    // id still holds the first id that was not found, and getResourceName gives its name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
