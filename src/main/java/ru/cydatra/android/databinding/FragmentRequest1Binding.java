/*
 * Gives typed access to the fragment_request1 layout, whose root is a TableLayout holding three
 * TableRows and three TextViews. inflate passes the new root to bind, which uses the root itself
 * as tableLayout1, then looks up each row and text view by id and throws at the first one not
 * found. A complete set of views goes to the private constructor, so every field of an instance is
 * non-null.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

public final class FragmentRequest1Binding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * Same object as the root: bind assigns the root here instead of searching for it, so this field
   * and getRoot return one view.
   */
  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private FragmentRequest1Binding(@NonNull TableLayout rootView,
      @NonNull TableLayout tableLayout1, @NonNull TableRow tableRow2, @NonNull TableRow tableRow3,
      @NonNull TableRow tableRow4, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.tableLayout1 = tableLayout1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequest1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequest1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the layout root comes back for bind. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequest1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root directly because findChildViewById only searches the root's
      // descendants. A root that is not a TableLayout fails here with ClassCastException before
      // any child lookup.
      TableLayout tableLayout1 = (TableLayout) rootView;

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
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

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new FragmentRequest1Binding((TableLayout) rootView, tableLayout1, tableRow2, tableRow3,
          tableRow4, textView2, textView3, textView4);
    }
    // id holds the lookup that failed; for example, it is R.id.tableRow3 when that row is absent,
    // so the message ends in id/tableRow3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
