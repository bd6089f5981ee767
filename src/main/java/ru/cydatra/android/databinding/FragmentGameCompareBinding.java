/*
 * Wraps an inflated fragment_game_compare layout and exposes its views as typed, non-null final
 * fields, so callers avoid repeated ID lookups. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the root to bind. bind looks up every required child by
 * ID in a fixed order and builds the object only if all of them are found. If any view is missing,
 * no binding is created and a NullPointerException names the first missing ID. Once built, the
 * object only holds references, so it reflects whatever later happens to those views.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.ProgressView;

/**
 * An instance exists only after bind has found every required view, so code holding one can use
 * any field without null checks.
 */
public final class FragmentGameCompareBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableLayout linearLayout1;

  @NonNull
  public final ProgressView roundProgressAverageRealLevel1;

  @NonNull
  public final ProgressView roundProgressAverageRealLevel2;

  @NonNull
  public final ProgressView roundProgressAverageRealLevel3;

  @NonNull
  public final ProgressView roundProgressAverageRealLevel4;

  @NonNull
  public final ProgressView roundProgressDefenders1;

  @NonNull
  public final ProgressView roundProgressDefenders2;

  @NonNull
  public final ProgressView roundProgressDefenders3;

  @NonNull
  public final ProgressView roundProgressDefenders4;

  @NonNull
  public final ProgressView roundProgressForwards1;

  @NonNull
  public final ProgressView roundProgressForwards2;

  @NonNull
  public final ProgressView roundProgressForwards3;

  @NonNull
  public final ProgressView roundProgressForwards4;

  @NonNull
  public final ProgressView roundProgressGoalkeepers1;

  @NonNull
  public final ProgressView roundProgressGoalkeepers2;

  @NonNull
  public final ProgressView roundProgressGoalkeepers3;

  @NonNull
  public final ProgressView roundProgressGoalkeepers4;

  @NonNull
  public final ProgressView roundProgressMidfielders1;

  @NonNull
  public final ProgressView roundProgressMidfielders2;

  @NonNull
  public final ProgressView roundProgressMidfielders3;

  @NonNull
  public final ProgressView roundProgressMidfielders4;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so bind is the only way in, and every argument has already been null-checked there.
   * The argument order must match the order of the call in bind, because many parameters share the
   * ProgressView type and a swap would still compile.
   */
  private FragmentGameCompareBinding(@NonNull ScrollView rootView,
      @NonNull TableLayout linearLayout1, @NonNull ProgressView roundProgressAverageRealLevel1,
      @NonNull ProgressView roundProgressAverageRealLevel2,
      @NonNull ProgressView roundProgressAverageRealLevel3,
      @NonNull ProgressView roundProgressAverageRealLevel4,
      @NonNull ProgressView roundProgressDefenders1,
      @NonNull ProgressView roundProgressDefenders2,
      @NonNull ProgressView roundProgressDefenders3,
      @NonNull ProgressView roundProgressDefenders4,
      @NonNull ProgressView roundProgressForwards1,
      @NonNull ProgressView roundProgressForwards2,
      @NonNull ProgressView roundProgressForwards3,
      @NonNull ProgressView roundProgressForwards4,
      @NonNull ProgressView roundProgressGoalkeepers1,
      @NonNull ProgressView roundProgressGoalkeepers2,
      @NonNull ProgressView roundProgressGoalkeepers3,
      @NonNull ProgressView roundProgressGoalkeepers4,
      @NonNull ProgressView roundProgressMidfielders1,
      @NonNull ProgressView roundProgressMidfielders2,
      @NonNull ProgressView roundProgressMidfielders3,
      @NonNull ProgressView roundProgressMidfielders4, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.roundProgressAverageRealLevel1 = roundProgressAverageRealLevel1;
    this.roundProgressAverageRealLevel2 = roundProgressAverageRealLevel2;
    this.roundProgressAverageRealLevel3 = roundProgressAverageRealLevel3;
    this.roundProgressAverageRealLevel4 = roundProgressAverageRealLevel4;
    this.roundProgressDefenders1 = roundProgressDefenders1;
    this.roundProgressDefenders2 = roundProgressDefenders2;
    this.roundProgressDefenders3 = roundProgressDefenders3;
    this.roundProgressDefenders4 = roundProgressDefenders4;
    this.roundProgressForwards1 = roundProgressForwards1;
    this.roundProgressForwards2 = roundProgressForwards2;
    this.roundProgressForwards3 = roundProgressForwards3;
    this.roundProgressForwards4 = roundProgressForwards4;
    this.roundProgressGoalkeepers1 = roundProgressGoalkeepers1;
    this.roundProgressGoalkeepers2 = roundProgressGoalkeepers2;
    this.roundProgressGoalkeepers3 = roundProgressGoalkeepers3;
    this.roundProgressGoalkeepers4 = roundProgressGoalkeepers4;
    this.roundProgressMidfielders1 = roundProgressMidfielders1;
    this.roundProgressMidfielders2 = roundProgressMidfielders2;
    this.roundProgressMidfielders3 = roundProgressMidfielders3;
    this.roundProgressMidfielders4 = roundProgressMidfielders4;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, even when attachToParent is true, so bind gets the
    // layout's own root rather than the parent. The parent is still passed so the root's layout
    // parameters from the XML are built for that parent type.
    View root = inflater.inflate(R.layout.fragment_game_compare, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameCompareBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error message then reports.
    int id;
    // Each lookup that returns null breaks out of this block, and only a full pass reaches the
    // return inside it. Reaching the code after the block always means some view was missing.
    // Lookups run top to bottom, so the first missing ID is the one reported. For example, if only
    // roundProgressDefenders2 were absent, the first six lookups would succeed, the seventh would
    // break, and id would hold R.id.roundProgressDefenders2.
    missingId: {
      id = R.id.linearLayout1;
      // findChildViewById takes its result type from the variable it is assigned to. A view found
      // under this ID but of another class throws ClassCastException here instead of returning
      // null.
      TableLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.roundProgressAverageRealLevel1;
      ProgressView roundProgressAverageRealLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressAverageRealLevel1 == null) {
        break missingId;
      }

      id = R.id.roundProgressAverageRealLevel2;
      ProgressView roundProgressAverageRealLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressAverageRealLevel2 == null) {
        break missingId;
      }

      id = R.id.roundProgressAverageRealLevel3;
      ProgressView roundProgressAverageRealLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressAverageRealLevel3 == null) {
        break missingId;
      }

      id = R.id.roundProgressAverageRealLevel4;
      ProgressView roundProgressAverageRealLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressAverageRealLevel4 == null) {
        break missingId;
      }

      id = R.id.roundProgressDefenders1;
      ProgressView roundProgressDefenders1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressDefenders1 == null) {
        break missingId;
      }

      id = R.id.roundProgressDefenders2;
      ProgressView roundProgressDefenders2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressDefenders2 == null) {
        break missingId;
      }

      id = R.id.roundProgressDefenders3;
      ProgressView roundProgressDefenders3 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressDefenders3 == null) {
        break missingId;
      }

      id = R.id.roundProgressDefenders4;
      ProgressView roundProgressDefenders4 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressDefenders4 == null) {
        break missingId;
      }

      id = R.id.roundProgressForwards1;
      ProgressView roundProgressForwards1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressForwards1 == null) {
        break missingId;
      }

      id = R.id.roundProgressForwards2;
      ProgressView roundProgressForwards2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressForwards2 == null) {
        break missingId;
      }

      id = R.id.roundProgressForwards3;
      ProgressView roundProgressForwards3 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressForwards3 == null) {
        break missingId;
      }

      id = R.id.roundProgressForwards4;
      ProgressView roundProgressForwards4 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressForwards4 == null) {
        break missingId;
      }

      id = R.id.roundProgressGoalkeepers1;
      ProgressView roundProgressGoalkeepers1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressGoalkeepers1 == null) {
        break missingId;
      }

      id = R.id.roundProgressGoalkeepers2;
      ProgressView roundProgressGoalkeepers2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressGoalkeepers2 == null) {
        break missingId;
      }

      id = R.id.roundProgressGoalkeepers3;
      ProgressView roundProgressGoalkeepers3 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressGoalkeepers3 == null) {
        break missingId;
      }

      id = R.id.roundProgressGoalkeepers4;
      ProgressView roundProgressGoalkeepers4 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressGoalkeepers4 == null) {
        break missingId;
      }

      id = R.id.roundProgressMidfielders1;
      ProgressView roundProgressMidfielders1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressMidfielders1 == null) {
        break missingId;
      }

      id = R.id.roundProgressMidfielders2;
      ProgressView roundProgressMidfielders2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressMidfielders2 == null) {
        break missingId;
      }

      id = R.id.roundProgressMidfielders3;
      ProgressView roundProgressMidfielders3 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressMidfielders3 == null) {
        break missingId;
      }

      id = R.id.roundProgressMidfielders4;
      ProgressView roundProgressMidfielders4 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressMidfielders4 == null) {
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

      // The root is cast only after every child was found. A layout whose root is not a ScrollView
      // passes all the lookups above and then fails here with ClassCastException.
      return new FragmentGameCompareBinding((ScrollView) rootView, linearLayout1,
          roundProgressAverageRealLevel1, roundProgressAverageRealLevel2,
          roundProgressAverageRealLevel3, roundProgressAverageRealLevel4,
          roundProgressDefenders1, roundProgressDefenders2, roundProgressDefenders3,
          roundProgressDefenders4, roundProgressForwards1, roundProgressForwards2,
          roundProgressForwards3, roundProgressForwards4, roundProgressGoalkeepers1,
          roundProgressGoalkeepers2, roundProgressGoalkeepers3, roundProgressGoalkeepers4,
          roundProgressMidfielders1, roundProgressMidfielders2, roundProgressMidfielders3,
          roundProgressMidfielders4, textView1, textView2);
    }
    // Converts the numeric ID into its resource name, in package:type/entry form, so the message
    // identifies the view in the layout. This needs the ID to exist in rootView's resources,
    // otherwise getResourceName throws its own not-found exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, not as a null return, so callers cannot
    // get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
