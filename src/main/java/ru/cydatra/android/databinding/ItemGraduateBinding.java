/*
 * Holds typed references to the eight text views of a card row. inflate creates the card and
 * passes its root to bind. bind looks up each child by id, one after another, and returns a
 * binding only when all eight exist; the first missing one ends binding with an exception that
 * carries its resource name. Every field is final and set once in the private constructor.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class ItemGraduateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView nationalityText;

  @NonNull
  public final TextView playerNameText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView ruText;

  @NonNull
  public final TextView seasonText;

  @NonNull
  public final TextView talentText;

  @NonNull
  public final TextView teamText;

  private ItemGraduateBinding(@NonNull CardView rootView, @NonNull TextView ageText,
      @NonNull TextView nationalityText, @NonNull TextView playerNameText,
      @NonNull TextView positionText, @NonNull TextView ruText, @NonNull TextView seasonText,
      @NonNull TextView talentText, @NonNull TextView teamText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.nationalityText = nationalityText;
    this.playerNameText = playerNameText;
    this.positionText = positionText;
    this.ruText = ruText;
    this.seasonText = seasonText;
    this.talentText = talentText;
    this.teamText = teamText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraduateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card keeps the layout params it gets without a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraduateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent is used only for layout params and attaching
    // happens on the next step.
    View root = inflater.inflate(R.layout.item_graduate, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraduateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run ageText, nationalityText, playerNameText, positionText, ruText, seasonText,
      // talentText, teamText. For example, if positionText and talentText are both missing, the
      // search stops at positionText, so only that name appears in the error and the last four ids
      // are never checked.
      id = R.id.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.nationalityText;
      TextView nationalityText = ViewBindings.findChildViewById(rootView, id);
      if (nationalityText == null) {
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

      id = R.id.ruText;
      TextView ruText = ViewBindings.findChildViewById(rootView, id);
      if (ruText == null) {
        break missingId;
      }

      id = R.id.seasonText;
      TextView seasonText = ViewBindings.findChildViewById(rootView, id);
      if (seasonText == null) {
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

      // Runs only when all eight views were found; the cast requires the layout root to be a
      // CardView and throws ClassCastException otherwise.
      return new ItemGraduateBinding((CardView) rootView, ageText, nationalityText, playerNameText,
          positionText, ruText, seasonText, talentText, teamText);
    }
    // Resolves the failed id to its resource name so the message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
