/*
 * Binds the moon_transfer_fragment layout, a LinearLayout root with button1 and a RecyclerView, to
 * typed fields. Both inflate overloads build the view tree and hand it to bind, which looks up the
 * two ids in order and builds the binding only if both exist. Otherwise bind throws a
 * NullPointerException naming the first missing id. The fields are final, so a binding keeps the
 * views it was built with.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Binding for moon_transfer_fragment.
 */
public final class MoonTransferFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final RecyclerView recycler;

  private MoonTransferFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.button1 = button1;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonTransferFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonTransferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and false passed, the inflater takes the root's layout parameters from
    // parent but does not add it; the addView below does that. If attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.moon_transfer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonTransferFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so a break leaves id holding the view that was not found;
    // button1 is checked first and wins if both are missing.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout.
      return new MoonTransferFragmentBinding((LinearLayout) rootView, button1, recycler);
    }
    // Reached only by a break; getResourceName turns the numeric id into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
