/*
 * Binds a team-list row: a LinearLayout root holding a button, an image and three text views.
 * inflate creates the tree and passes it to bind. bind finds button1, comment, list_image,
 * position and title in that order. It returns a binding only when all five exist and otherwise
 * throws with the name of the first missing id.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Typed references to the views of the row_teams layout (5 bound ids).
 */
public final class RowTeamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView title;

  private RowTeamsBinding(@NonNull LinearLayout rootView, @NonNull Button button1, @NonNull TextView
      comment, @NonNull ImageView listImage, @NonNull TextView position, @NonNull TextView title) {
    this.rootView = rootView;
    this.button1 = button1;
    this.comment = comment;
    this.listImage = listImage;
    this.position = position;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the row root. Attaching is done
    // just below, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.row_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when one of the ids is missing under rootView; the message names the first one missing.
   */
  @NonNull
  public static RowTeamsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early carries the failing id in id to the throw that follows.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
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

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new RowTeamsBinding((LinearLayout) rootView, button1, comment, listImage, position,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
