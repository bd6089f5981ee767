/*
 * Binds the composition select dialog layout, a RadioGroup root with two radio buttons. inflate
 * inflates the layout and passes the root to bind, which looks up both buttons and throws naming
 * the first missing id.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class DialogCompositionSelectBinding implements ViewBinding {
  /**
   * Typed as RadioGroup, so callers can use the group's own selection methods through getRoot
   * without casting.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  private DialogCompositionSelectBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2) {
    this.rootView = rootView;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompositionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompositionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the RadioGroup itself, as bind requires; parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_composition_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompositionSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // radioButton1 is checked first, so when both buttons are missing the message names
      // radioButton1.
      id = R.id.radioButton1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      // The cast to RadioGroup runs only after both buttons were found.
      return new DialogCompositionSelectBinding((RadioGroup) rootView, radioButton1, radioButton2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
