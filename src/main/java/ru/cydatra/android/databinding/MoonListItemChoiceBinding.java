/*
 * Binds the moon_list_item_choice layout, whose root is itself a CheckedTextView. No child lookup
 * is needed, and text1 is the root view under a second name.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cydatra.android.R;

public final class MoonListItemChoiceBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private MoonListItemChoiceBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonListItemChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonListItemChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moon_list_item_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonListItemChoiceBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and does not reject null at run time. This check turns a null
    // argument into a NullPointerException that carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and rootView refer to the same object. The cast throws ClassCastException if the root
    // is not a CheckedTextView.
    CheckedTextView text1 = (CheckedTextView) rootView;
    return new MoonListItemChoiceBinding((CheckedTextView) rootView, text1);
  }
}
