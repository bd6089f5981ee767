/*
 * Binds the day view layout, whose root is a SquareRelativeLayout holding an image and a text
 * view. inflate hands the inflated root to bind, which finds the two children by id and also
 * exposes the root a second time as rl.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.custom.SquareRelativeLayout;

public final class DayViewBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView imageView1;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final SquareRelativeLayout rl;

  @NonNull
  public final TextView textView1;

  private DayViewBinding(@NonNull SquareRelativeLayout rootView, @NonNull ImageView imageView1,
      @NonNull SquareRelativeLayout rl, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.rl = rl;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root for bind; parent, when given,
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // rl is taken from the root itself rather than looked up, because findChildViewById searches
      // only the descendants of rootView and never matches rootView. The cast throws
      // ClassCastException if the root is another type.
      SquareRelativeLayout rl = (SquareRelativeLayout) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      return new DayViewBinding((SquareRelativeLayout) rootView, imageView1, rl, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
