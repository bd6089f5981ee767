/*
 * Wraps the item_player_injury layout, whose root is a CardView, in a binding that holds its seven
 * required child views. inflate passes the inflated root to bind. bind resolves each child by ID
 * in field order and either returns a filled instance or throws a NullPointerException naming the
 * first ID it could not find. Instances come only from bind, because the constructor is private.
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

public final class ItemPlayerInjuryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivNationality;

  @NonNull
  public final TextView tvDiagnosis;

  @NonNull
  public final TextView tvMatchInfo;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvRecoveryPeriod;

  /**
   * Typed as a plain View, so the layout may use any View subclass for this ID without changing
   * the binding.
   */
  @NonNull
  public final View viewSeverityIndicator;

  private ItemPlayerInjuryBinding(@NonNull CardView rootView, @NonNull ImageView ivNationality,
      @NonNull TextView tvDiagnosis, @NonNull TextView tvMatchInfo,
      @NonNull TextView tvPlayerName, @NonNull TextView tvPosition,
      @NonNull TextView tvRecoveryPeriod, @NonNull View viewSeverityIndicator) {
    this.rootView = rootView;
    this.ivNationality = ivNationality;
    this.tvDiagnosis = tvDiagnosis;
    this.tvMatchInfo = tvMatchInfo;
    this.tvPlayerName = tvPlayerName;
    this.tvPosition = tvPosition;
    this.tvRecoveryPeriod = tvRecoveryPeriod;
    this.viewSeverityIndicator = viewSeverityIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerInjuryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerInjuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_player_injury, parent, false);
    // A null parent with attachToParent true reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerInjuryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Example: if ivNationality is found but tvMatchInfo is not, id is left at R.id.tvMatchInfo
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.ivNationality;
      ImageView ivNationality = ViewBindings.findChildViewById(rootView, id);
      if (ivNationality == null) {
        break missingId;
      }

      id = R.id.tvDiagnosis;
      TextView tvDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosis == null) {
        break missingId;
      }

      id = R.id.tvMatchInfo;
      TextView tvMatchInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchInfo == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvRecoveryPeriod;
      TextView tvRecoveryPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryPeriod == null) {
        break missingId;
      }

      id = R.id.viewSeverityIndicator;
      View viewSeverityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeverityIndicator == null) {
        break missingId;
      }

      // The CardView cast is checked only here, after all seven lookups have succeeded.
      return new ItemPlayerInjuryBinding((CardView) rootView, ivNationality, tvDiagnosis,
          tvMatchInfo, tvPlayerName, tvPosition, tvRecoveryPeriod, viewSeverityIndicator);
    }
    // Reached only through a break, with id still set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
