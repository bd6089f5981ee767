/*
 * Gives typed access to the item_player_note layout: a CardView root with two image buttons and
 * five text views. inflate inflates the layout and passes the root to bind. bind resolves the
 * seven children by ID in field order and builds the binding only when all are present. Otherwise
 * it throws, naming the first missing ID. The constructor is private, so every instance passes
 * through bind's checks.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class ItemPlayerNoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Both buttons are ImageButton, so the layout must declare that type, or a subclass of it, for
   * these IDs.
   */
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoteText;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvTeamName;

  private ItemPlayerNoteBinding(@NonNull CardView rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnEdit, @NonNull TextView tvCategory, @NonNull TextView tvDate,
      @NonNull TextView tvNoteText, @NonNull TextView tvPlayerName, @NonNull TextView tvTeamName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.tvCategory = tvCategory;
    this.tvDate = tvDate;
    this.tvNoteText = tvNoteText;
    this.tvPlayerName = tvPlayerName;
    this.tvTeamName = tvTeamName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; the attach step below
    // decides whether the root is added.
    View root = inflater.inflate(R.layout.item_player_note, parent, false);
    // With attachToParent true the caller must supply a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups follow field order, so with btnEdit and tvDate both absent the exception names
    // btnEdit.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNoteText;
      TextView tvNoteText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteText == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      return new ItemPlayerNoteBinding((CardView) rootView, btnDelete, btnEdit, tvCategory, tvDate,
          tvNoteText, tvPlayerName, tvTeamName);
    }
    // Reached only via break; id then holds the first missing ID, resolved to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
