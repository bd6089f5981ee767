/*
 * Wraps one inflated player search result layout whose root is a CardView, keeping direct
 * references to its nationality image and ten text views so callers need no repeated view lookups.
 * Both inflate overloads inflate the layout and pass its root to bind, which finds each child by
 * ID and then calls the private constructor. bind can also be called directly on a view inflated
 * elsewhere. The fields never change once built, and getRoot exposes the card.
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

public final class ItemPlayerSearchResultBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to CardView after all child lookups succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivNationality;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvForm;

  @NonNull
  public final TextView tvMorale;

  @NonNull
  public final TextView tvPhysical;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvRealLevel;

  @NonNull
  public final TextView tvTalent;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTrainingRealLevel;

  /**
   * Only reached from bind after every lookup returned a non-null view, which is what makes the
   * non-null annotations on the fields hold.
   */
  private ItemPlayerSearchResultBinding(@NonNull CardView rootView,
      @NonNull ImageView ivNationality, @NonNull TextView tvAge, @NonNull TextView tvForm,
      @NonNull TextView tvMorale, @NonNull TextView tvPhysical, @NonNull TextView tvPlayerName,
      @NonNull TextView tvPosition, @NonNull TextView tvRealLevel, @NonNull TextView tvTalent,
      @NonNull TextView tvTeamName, @NonNull TextView tvTrainingRealLevel) {
    this.rootView = rootView;
    this.ivNationality = ivNationality;
    this.tvAge = tvAge;
    this.tvForm = tvForm;
    this.tvMorale = tvMorale;
    this.tvPhysical = tvPhysical;
    this.tvPlayerName = tvPlayerName;
    this.tvPosition = tvPosition;
    this.tvRealLevel = tvRealLevel;
    this.tvTalent = tvTalent;
    this.tvTeamName = tvTeamName;
    this.tvTrainingRealLevel = tvTrainingRealLevel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and its layout_ attributes get no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than the
    // parent; the parent, when given, only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_player_search_result, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after the layout
      // has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerSearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that was not found; for example, if tvForm is absent, id equals R.id.tvForm on
    // exit and the later lookups never run.
    missingId: {
      id = R.id.ivNationality;
      ImageView ivNationality = ViewBindings.findChildViewById(rootView, id);
      if (ivNationality == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvForm;
      TextView tvForm = ViewBindings.findChildViewById(rootView, id);
      if (tvForm == null) {
        break missingId;
      }

      id = R.id.tvMorale;
      TextView tvMorale = ViewBindings.findChildViewById(rootView, id);
      if (tvMorale == null) {
        break missingId;
      }

      id = R.id.tvPhysical;
      TextView tvPhysical = ViewBindings.findChildViewById(rootView, id);
      if (tvPhysical == null) {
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

      id = R.id.tvRealLevel;
      TextView tvRealLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvRealLevel == null) {
        break missingId;
      }

      id = R.id.tvTalent;
      TextView tvTalent = ViewBindings.findChildViewById(rootView, id);
      if (tvTalent == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tvTrainingRealLevel;
      TextView tvTrainingRealLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingRealLevel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, even when every child
      // was found.
      return new ItemPlayerSearchResultBinding((CardView) rootView, ivNationality, tvAge, tvForm,
          tvMorale, tvPhysical, tvPlayerName, tvPosition, tvRealLevel, tvTalent, tvTeamName,
          tvTrainingRealLevel);
    }
    // Turns the numeric ID into its resource name so the exception message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
