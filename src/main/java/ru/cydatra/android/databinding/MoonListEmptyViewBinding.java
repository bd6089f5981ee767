/*
 * Binds the moon_list_empty_view layout, a LinearLayout holding a RecyclerView and two text views,
 * to typed fields. Inflating through either overload and calling bind on an existing tree both
 * lead to the same lookup of three required children, in the order recycler, text_empty,
 * text_title. The binding is built only if all three are found. Otherwise bind throws with the
 * first missing ID, so a returned instance has no null views.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class MoonListEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, after checking that every view it passes is non-null.
   */
  private MoonListEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler,
      @NonNull TextView textEmpty, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.textEmpty = textEmpty;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root even when a parent is given.
    // The parent contributes only layout parameters.
    View root = inflater.inflate(R.layout.moon_list_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonListEmptyViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // For example, if recycler is found but text_empty is not, id still holds R.id.text_empty at
    // the break, and that name goes into the exception.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MoonListEmptyViewBinding((LinearLayout) rootView, recycler, textEmpty, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
