/*
 * Binds dialog_player_compare: inflate creates the tree and passes its root to bind, which finds
 * the close image and two tables by id and stores them in final fields, or throws naming the first
 * id absent.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Binding for dialog_player_compare.
 */
public final class DialogPlayerCompareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView, not a button type; bind attaches no click handling to it.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TableLayout tableMainInfo;

  @NonNull
  public final TableLayout tableSkills;

  private DialogPlayerCompareBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TableLayout tableMainInfo, @NonNull TableLayout tableSkills) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tableMainInfo = tableMainInfo;
    this.tableSkills = tableSkills;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_player_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerCompareBinding bind(@NonNull View rootView) {
    int id;
    // Searches run btnClose, tableMainInfo, tableSkills; with tableMainInfo absent the break fires
    // on the second search and tableSkills is never searched.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tableMainInfo;
      // A view with this id that is not a TableLayout fails with ClassCastException at this
      // assignment.
      TableLayout tableMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (tableMainInfo == null) {
        break missingId;
      }

      id = R.id.tableSkills;
      TableLayout tableSkills = ViewBindings.findChildViewById(rootView, id);
      if (tableSkills == null) {
        break missingId;
      }

      // The root cast to LinearLayout is checked only after all three views are found.
      return new DialogPlayerCompareBinding((LinearLayout) rootView, btnClose, tableMainInfo,
          tableSkills);
    }
    // The stored id becomes a package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
