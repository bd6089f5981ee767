// Generated from layout/fragment_tournament.xml the way the Android view-binding compiler writes it.
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cydatra.android.R;

/**
 * Holder for the fragment_tournament layout: a FrameLayout root, a required GridView and seven
 * LinearLayouts that may be absent. bind throws only when the GridView is missing; any of the
 * seven layouts that is not found is stored as null.
 */
public final class FragmentTournamentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always set, because bind throws before construction if the GridView is not found.
   */
  @NonNull
  public final GridView gridview;

  /**
   * Nullable, like the six fields after it. Callers must check for null before use, because bind
   * stores whatever the lookup returns.
   */
  @Nullable
  public final LinearLayout linearLayout1;

  @Nullable
  public final LinearLayout linearLayout2;

  @Nullable
  public final LinearLayout linearLayout3;

  @Nullable
  public final LinearLayout linearLayout4;

  @Nullable
  public final LinearLayout linearLayout5;

  @Nullable
  public final LinearLayout linearLayout6;

  @Nullable
  public final LinearLayout linearLayout7;

  /**
   * The nullable parameters accept whatever the lookups returned, so any subset of the seven
   * layouts can be null.
   */
  private FragmentTournamentBinding(@NonNull FrameLayout rootView, @NonNull GridView gridview, @Nullable LinearLayout linearLayout1, @Nullable LinearLayout linearLayout2, @Nullable LinearLayout linearLayout3, @Nullable LinearLayout linearLayout4, @Nullable LinearLayout linearLayout5, @Nullable LinearLayout linearLayout6, @Nullable LinearLayout linearLayout7) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attachToParent true then needs a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.fragment_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTournamentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // gridview is the only lookup that sets id, so a thrown error always names R.id.gridview.
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      // These lookups neither set id nor break out; a missing layout leaves its variable null.
      // Example: if only linearLayout3 is absent, bind still succeeds, with linearLayout3 null and
      // the rest set.
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, R.id.linearLayout1);

      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2);

      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.linearLayout3);

      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, R.id.linearLayout4);

      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);

      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, R.id.linearLayout6);

      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, R.id.linearLayout7);

      // Reached whenever the GridView exists, regardless of how many of the seven layouts were
      // found.
      return new FragmentTournamentBinding((FrameLayout) rootView, gridview, linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7);
    }
    // Only reachable from the gridview break, so this always resolves the GridView's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
