/*
 * Gives typed access to the LinearLayout root of the activity_press_conference layout and its
 * bound children button1, editText1, frameLayout1, relativeLayout1, spinner1 and textView2.
 * inflate builds the view tree and hands its root to bind. bind looks each id up under that root
 * and calls the private constructor only when all are present.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Typed references to the views of the activity_press_conference layout (6 bound ids).
 */
public final class ActivityPressConferenceBinding implements ViewBinding {
  /**
   * Set by bind, which casts the given view to LinearLayout. A root of another type fails with a
   * ClassCastException after the lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once from the view that bind found under the R.id of
   * the same name.
   */
  @NonNull
  public final Button button1;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so only bind creates instances, and only with views it has checked against null.
   */
  private ActivityPressConferenceBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull EditText editText1, @NonNull FrameLayout frameLayout1, @NonNull RelativeLayout
      relativeLayout1, @NonNull Spinner spinner1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.editText1 = editText1;
    this.frameLayout1 = frameLayout1;
    this.relativeLayout1 = relativeLayout1;
    this.spinner1 = spinner1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout params.
   */
  @NonNull
  public static ActivityPressConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPressConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this returns the layout root, not the parent, which is what
    // bind needs. Attaching is done by addView instead, which requires a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.activity_press_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when one of the ids is missing under rootView; the message names the first one missing.
   */
  @NonNull
  public static ActivityPressConferenceBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labelled block, skipping the constructor, with id set to the id whose
    // lookup failed.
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

      id = R.id.frameLayout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ActivityPressConferenceBinding((LinearLayout) rootView, button1, editText1,
          frameLayout1, relativeLayout1, spinner1, textView2);
    }
    // getResourceName gives the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
