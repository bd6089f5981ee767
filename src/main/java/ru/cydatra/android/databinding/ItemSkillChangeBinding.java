/*
 * Binds the three TextViews of the item_skill_change layout, whose root is a LinearLayout. Either
 * inflate method builds the layout and hands it to bind. bind finds each view by id in turn and
 * builds the binding only when all three exist; otherwise it throws, naming the first missing id.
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

public final class ItemSkillChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSkillChange;

  private ItemSkillChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlayerName,
      @NonNull TextView tvPosition, @NonNull TextView tvSkillChange) {
    this.rootView = rootView;
    this.tvPlayerName = tvPlayerName;
    this.tvPosition = tvPosition;
    this.tvSkillChange = tvSkillChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkillChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkillChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so that root stays the inflated layout rather than
    // parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_skill_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkillChangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The layout uses snake_case ids such as tv_player_name, while the fields are camelCase.
      // When editing the layout, search for the id, not the field name.
      id = R.id.tv_player_name;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_skill_change;
      TextView tvSkillChange = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillChange == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a LinearLayout. Any other root type throws
      // ClassCastException here, after all three lookups have already succeeded.
      return new ItemSkillChangeBinding((LinearLayout) rootView, tvPlayerName, tvPosition,
          tvSkillChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name of the id that stopped the search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
