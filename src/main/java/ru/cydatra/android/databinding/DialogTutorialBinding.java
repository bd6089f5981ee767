/*
 * Binds dialog_tutorial, whose FrameLayout root holds a text view: inflate builds the tree and
 * passes its root to bind, which takes the root itself as container and finds text by id, throwing
 * if it is absent.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Binds dialog_tutorial. container is the root FrameLayout itself, so it and getRoot() are the
 * same object.
 */
public final class DialogTutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView text;

  private DialogTutorialBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any search, so a root that is not a FrameLayout throws
      // ClassCastException even when text exists.
      FrameLayout container = (FrameLayout) rootView;

      // text is the only id searched, so it is the only name the exception can carry.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogTutorialBinding((FrameLayout) rootView, container, text);
    }
    // Reached only when text is missing; its id is expanded to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
