// Generated from layout/moon_tables_player_activity.xml the way the Android view-binding compiler writes it.
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cydatra.android.R;
import ru.cydatra.android.views.HeaderView;

/**
 * Holds the LinearLayout root, the header and two list views of the moon_tables_player_activity
 * layout. bind is the only way to build one, and it checks all three views first, so none of the
 * fields is null.
 */
public final class MoonTablesPlayerActivityBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout so getRoot needs no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final ListView listView2;

  private MoonTablesPlayerActivityBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull ListView listView1, @NonNull ListView listView2) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.listView1 = listView1;
    this.listView2 = listView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonTablesPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached and gets no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonTablesPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters because false is passed; the addView
    // below attaches the root, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.moon_tables_player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonTablesPlayerActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id is set before each lookup, so a break carries the missing id out; headerView is
    // checked first, then listView1, then listView2, and the first missing one is reported.
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.listView2;
      ListView listView2 = ViewBindings.findChildViewById(rootView, id);
      if (listView2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new MoonTablesPlayerActivityBinding((LinearLayout) rootView, headerView, listView1, listView2);
    }
    // Reached only by a break; getResourceName turns the numeric id into a readable name, such as
    // one ending in id/listView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
