/*
 * Wraps the roster-header layout, whose root must be a LinearLayout, and gives typed access to
 * that root only. inflate builds the view tree and passes it to bind, which checks for null and
 * casts. Because bind does no child lookups, any LinearLayout root binds successfully.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cydatra.android.R;

/**
 * The roster table's column titles carry no ids, so this binding holds only the root.
 */
public final class RosterTableHeaderModernBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RosterTableHeaderModernBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RosterTableHeaderModernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterTableHeaderModernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps this layout's own root as the return value. The
    // parent is still passed so that the root's layout attributes become params suited to that
    // container.
    View root = inflater.inflate(R.layout.roster_table_header_modern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RosterTableHeaderModernBinding bind(@NonNull View rootView) {
    // Explicit check, because the cast below lets null through without failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RosterTableHeaderModernBinding((LinearLayout) rootView);
  }
}
