/*
 * Binds three text views of a moon_show_news tree whose root is a ScrollView. inflate creates the
 * tree and forwards the root to bind. bind resolves textView1, textView2 and textView3 in that
 * order and builds the instance only when all are present, so its fields are never null.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Typed references to the views of the moon_show_news layout (3 bound ids).
 */
public final class MoonShowNewsBinding implements ViewBinding {
  /**
   * The ScrollView root. getRoot returns it under that type, so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private MoonShowNewsBinding(@NonNull ScrollView rootView, @NonNull TextView textView1, @NonNull
      TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonShowNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonShowNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's root, not parent, is returned and bound. A true
    // attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.moon_show_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when one of the ids is missing under rootView; the message names the first one missing.
   */
  @NonNull
  public static MoonShowNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search below rootView, so a textView1 id set on the root itself would not be
      // found.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView, even after all three lookups
      // succeed.
      return new MoonShowNewsBinding((ScrollView) rootView, textView1, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
