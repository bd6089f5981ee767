/*
 * Binds the fragment_transfer_header layout, rooted in a TableLayout, to a button, two table rows
 * and two text views held in final fields. bind checks button1, tableRow1, tableRow2, textView1
 * and textView2 in that order and throws on the first one missing. FragmentTransferListBinding
 * also calls bind on an already inflated subtree, not only after inflate.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Binding for fragment_transfer_header.
 */
public final class FragmentTransferHeaderBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Private; bind is the only caller, after all five views are found.
   */
  private FragmentTransferHeaderBinding(@NonNull TableLayout rootView, @NonNull Button button1,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow2, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent shape the root's layout
    // params before an optional addView. That addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transfer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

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

      // When bound from an enclosing layout, the view found there must itself be a TableLayout, or
      // this cast throws ClassCastException.
      return new FragmentTransferHeaderBinding((TableLayout) rootView, button1, tableRow1,
          tableRow2, textView1, textView2);
    }
    // Example: with textView1 missing, the three earlier lookups succeed and the message names
    // textView1's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
