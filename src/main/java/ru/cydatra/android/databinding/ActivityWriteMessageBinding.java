/*
 * Binds the activity_write_message layout, whose root is a ViewFlipper, to one button and three
 * text fields: inflate builds the tree and hands its root to bind, which finds each child by id in
 * a fixed order and throws if any is absent. Fields are final and set once, so callers read them
 * straight after inflate or bind.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Typed references to the views of the activity_write_message layout (4 bound ids).
 */
public final class ActivityWriteMessageBinding implements ViewBinding {
  /**
   * Kept as a ViewFlipper so getRoot exposes flipper methods without a cast.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final EditText editText3;

  private ActivityWriteMessageBinding(@NonNull ViewFlipper rootView, @NonNull Button button1,
      @NonNull EditText editText1, @NonNull EditText editText2, @NonNull EditText editText3) {
    this.rootView = rootView;
    this.button1 = button1;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the if below; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_write_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when one of the ids is missing under rootView; the message names the first one missing.
   */
  @NonNull
  public static ActivityWriteMessageBinding bind(@NonNull View rootView) {
    int id;
    // If editText2 is absent, button1 and editText1 are found, the break leaves id at editText2,
    // and editText3 is not searched.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.editText1;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.editText3;
      EditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      // The ViewFlipper cast is checked only after all four lookups succeed.
      return new ActivityWriteMessageBinding((ViewFlipper) rootView, button1, editText1, editText2,
          editText3);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
