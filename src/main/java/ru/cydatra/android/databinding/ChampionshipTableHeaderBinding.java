/*
 * Wraps the championship table header layout and keeps its root without binding any child views;
 * bind only checks for null and casts the root to LinearLayout.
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

public final class ChampionshipTableHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChampionshipTableHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChampionshipTableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChampionshipTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.championship_table_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to look up, only two failures are possible. A null rootView is caught by the
   * explicit check despite the annotation, and a root that is not a LinearLayout throws
   * ClassCastException.
   */
  @NonNull
  public static ChampionshipTableHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChampionshipTableHeaderBinding((LinearLayout) rootView);
  }
}
