/*
 * Gives typed access to the fragment_request2 layout, a TableLayout root with five TableRows and
 * five TextViews named playerView1 to playerView5. inflate hands the new root to bind, which looks
 * up the text views, takes the root itself as tableLayout1, then looks up the rows, throwing at
 * the first id it cannot find. Only a full set reaches the private constructor, so every field of
 * an instance is non-null, and tableLayout1 and getRoot refer to the same view.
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

public final class FragmentRequest2Binding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView playerView1;

  @NonNull
  public final TextView playerView2;

  @NonNull
  public final TextView playerView3;

  @NonNull
  public final TextView playerView4;

  @NonNull
  public final TextView playerView5;

  /**
   * Not a separate child: bind fills it with the root cast to TableLayout.
   */
  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TableRow tableRow5;

  private FragmentRequest2Binding(@NonNull TableLayout rootView, @NonNull TextView playerView1,
      @NonNull TextView playerView2, @NonNull TextView playerView3, @NonNull TextView playerView4,
      @NonNull TextView playerView5, @NonNull TableLayout tableLayout1,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow2, @NonNull TableRow tableRow3,
      @NonNull TableRow tableRow4, @NonNull TableRow tableRow5) {
    this.rootView = rootView;
    this.playerView1 = playerView1;
    this.playerView2 = playerView2;
    this.playerView3 = playerView3;
    this.playerView4 = playerView4;
    this.playerView5 = playerView5;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root. The parent is used only for layout
    // params and, when attachToParent is true, for addView, which then needs it to be non-null.
    View root = inflater.inflate(R.layout.fragment_request2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequest2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run from playerView1 to playerView5, then through the rows; the first null breaks
    // out with id naming that view.
    missingId: {
      id = R.id.playerView1;
      TextView playerView1 = ViewBindings.findChildViewById(rootView, id);
      if (playerView1 == null) {
        break missingId;
      }

      id = R.id.playerView2;
      TextView playerView2 = ViewBindings.findChildViewById(rootView, id);
      if (playerView2 == null) {
        break missingId;
      }

      id = R.id.playerView3;
      TextView playerView3 = ViewBindings.findChildViewById(rootView, id);
      if (playerView3 == null) {
        break missingId;
      }

      id = R.id.playerView4;
      TextView playerView4 = ViewBindings.findChildViewById(rootView, id);
      if (playerView4 == null) {
        break missingId;
      }

      id = R.id.playerView5;
      TextView playerView5 = ViewBindings.findChildViewById(rootView, id);
      if (playerView5 == null) {
        break missingId;
      }

      // Here the root cast comes after the five playerView lookups, so an absent playerView id is
      // reported before a root of the wrong type raises ClassCastException.
      TableLayout tableLayout1 = (TableLayout) rootView;

      // Rows are looked up only after the root cast, so a wrong root type is reported before an
      // absent row.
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

      id = R.id.tableRow5;
      TableRow tableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow5 == null) {
        break missingId;
      }

      return new FragmentRequest2Binding((TableLayout) rootView, playerView1, playerView2,
          playerView3, playerView4, playerView5, tableLayout1, tableRow1, tableRow2, tableRow3,
          tableRow4, tableRow5);
    }
    // Converts the failing id to its resource name, for example one ending in id/tableRow5 when
    // only the last row is absent, and throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
