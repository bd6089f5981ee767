/*
 * Holds typed references to the views of the moon_match_report2 layout, whose root is a
 * TableLayout with 44 ProgressView descendants found by id. Callers either inflate the layout
 * through one of the two inflate overloads, both of which end in bind, or pass an existing view
 * tree straight to bind. bind looks up every required id in a fixed order inside a labeled block.
 * It builds the object only when all lookups succeed. The first absent id stops the search and is
 * named in a NullPointerException. Once built, the object only reads back the references the
 * constructor stored, so every field keeps the same view for the object's lifetime.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;
import ru.cydatra.android.views.ProgressView;

/**
 * Implements ViewBinding so getRoot can return the table root. An instance holds no state besides
 * final references into one view tree, all filled in by a single constructor call from bind.
 */
public final class MoonMatchReport2Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it with the same TableLayout it also
   * stores in linearLayout1.
   */
  @NonNull
  private final TableLayout rootView;

  /**
   * Holds a TableLayout, and bind sets it to the root view itself, so this field and getRoot
   * return one object; no id lookup backs it.
   */
  @NonNull
  public final TableLayout linearLayout1;

  @NonNull
  public final ProgressView roundProgressAccuratePasses1;

  @NonNull
  public final ProgressView roundProgressAccuratePasses2;

  /**
   * One of five groups with four members (AverageRealLevel, Defenders, Forwards, Goalkeepers,
   * Midfielders); the other twelve names have two each, giving 44 ProgressView fields in total.
   */
  @NonNull
  public final ProgressView roundProgressAverageRealLevel1;

  @NonNull
  public final ProgressView roundProgressAverageRealLevel2;

  @NonNull
  public final ProgressView roundProgressAverageRealLevel3;

  @NonNull
  public final ProgressView roundProgressAverageRealLevel4;

  @NonNull
  public final ProgressView roundProgressBallHandling1;

  @NonNull
  public final ProgressView roundProgressBallHandling2;

  @NonNull
  public final ProgressView roundProgressCorners1;

  @NonNull
  public final ProgressView roundProgressCorners2;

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
  public final ProgressView roundProgressGoals1;

  @NonNull
  public final ProgressView roundProgressGoals2;

  @NonNull
  public final ProgressView roundProgressHits1;

  @NonNull
  public final ProgressView roundProgressHits2;

  @NonNull
  public final ProgressView roundProgressHitsTarget1;

  @NonNull
  public final ProgressView roundProgressHitsTarget2;

  @NonNull
  public final ProgressView roundProgressMidfielders1;

  @NonNull
  public final ProgressView roundProgressMidfielders2;

  @NonNull
  public final ProgressView roundProgressMidfielders3;

  @NonNull
  public final ProgressView roundProgressMidfielders4;

  @NonNull
  public final ProgressView roundProgressOffsides1;

  @NonNull
  public final ProgressView roundProgressOffsides2;

  @NonNull
  public final ProgressView roundProgressPasses1;

  @NonNull
  public final ProgressView roundProgressPasses2;

  @NonNull
  public final ProgressView roundProgressPassesAccuracy1;

  @NonNull
  public final ProgressView roundProgressPassesAccuracy2;

  @NonNull
  public final ProgressView roundProgressPenalties1;

  @NonNull
  public final ProgressView roundProgressPenalties2;

  @NonNull
  public final ProgressView roundProgressViolations1;

  @NonNull
  public final ProgressView roundProgressViolations2;

  @NonNull
  public final ProgressView roundProgressVolleys1;

  /**
   * Last of the 44 fields; its id is also the last one bind checks, so it is reported missing only
   * when every other view was found.
   */
  @NonNull
  public final ProgressView roundProgressVolleys2;

  /**
   * Private, so instances come only from bind. Parameters follow the same name order as the
   * fields, and many of them share the ProgressView type. Swapping two of them here, in the
   * assignments or in the call in bind would still compile yet store the wrong views, so all three
   * lists must stay aligned.
   */
  private MoonMatchReport2Binding(@NonNull TableLayout rootView,
      @NonNull TableLayout linearLayout1, @NonNull ProgressView roundProgressAccuratePasses1,
      @NonNull ProgressView roundProgressAccuratePasses2,
      @NonNull ProgressView roundProgressAverageRealLevel1,
      @NonNull ProgressView roundProgressAverageRealLevel2,
      @NonNull ProgressView roundProgressAverageRealLevel3,
      @NonNull ProgressView roundProgressAverageRealLevel4,
      @NonNull ProgressView roundProgressBallHandling1,
      @NonNull ProgressView roundProgressBallHandling2,
      @NonNull ProgressView roundProgressCorners1, @NonNull ProgressView roundProgressCorners2,
      @NonNull ProgressView roundProgressDefenders1,
      @NonNull ProgressView roundProgressDefenders2,
      @NonNull ProgressView roundProgressDefenders3,
      @NonNull ProgressView roundProgressDefenders4,
      @NonNull ProgressView roundProgressForwards1, @NonNull ProgressView roundProgressForwards2,
      @NonNull ProgressView roundProgressForwards3, @NonNull ProgressView roundProgressForwards4,
      @NonNull ProgressView roundProgressGoalkeepers1,
      @NonNull ProgressView roundProgressGoalkeepers2,
      @NonNull ProgressView roundProgressGoalkeepers3,
      @NonNull ProgressView roundProgressGoalkeepers4, @NonNull ProgressView roundProgressGoals1,
      @NonNull ProgressView roundProgressGoals2, @NonNull ProgressView roundProgressHits1,
      @NonNull ProgressView roundProgressHits2,
      @NonNull ProgressView roundProgressHitsTarget1,
      @NonNull ProgressView roundProgressHitsTarget2,
      @NonNull ProgressView roundProgressMidfielders1,
      @NonNull ProgressView roundProgressMidfielders2,
      @NonNull ProgressView roundProgressMidfielders3,
      @NonNull ProgressView roundProgressMidfielders4,
      @NonNull ProgressView roundProgressOffsides1, @NonNull ProgressView roundProgressOffsides2,
      @NonNull ProgressView roundProgressPasses1, @NonNull ProgressView roundProgressPasses2,
      @NonNull ProgressView roundProgressPassesAccuracy1,
      @NonNull ProgressView roundProgressPassesAccuracy2,
      @NonNull ProgressView roundProgressPenalties1,
      @NonNull ProgressView roundProgressPenalties2,
      @NonNull ProgressView roundProgressViolations1,
      @NonNull ProgressView roundProgressViolations2,
      @NonNull ProgressView roundProgressVolleys1, @NonNull ProgressView roundProgressVolleys2) {
    // Stores the references without checks; bind has already ruled out null for each lookup, and
    // the cast of the root to TableLayout also happened there.
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.roundProgressAccuratePasses1 = roundProgressAccuratePasses1;
    this.roundProgressAccuratePasses2 = roundProgressAccuratePasses2;
    this.roundProgressAverageRealLevel1 = roundProgressAverageRealLevel1;
    this.roundProgressAverageRealLevel2 = roundProgressAverageRealLevel2;
    this.roundProgressAverageRealLevel3 = roundProgressAverageRealLevel3;
    this.roundProgressAverageRealLevel4 = roundProgressAverageRealLevel4;
    this.roundProgressBallHandling1 = roundProgressBallHandling1;
    this.roundProgressBallHandling2 = roundProgressBallHandling2;
    this.roundProgressCorners1 = roundProgressCorners1;
    this.roundProgressCorners2 = roundProgressCorners2;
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
    this.roundProgressGoals1 = roundProgressGoals1;
    this.roundProgressGoals2 = roundProgressGoals2;
    this.roundProgressHits1 = roundProgressHits1;
    this.roundProgressHits2 = roundProgressHits2;
    this.roundProgressHitsTarget1 = roundProgressHitsTarget1;
    this.roundProgressHitsTarget2 = roundProgressHitsTarget2;
    this.roundProgressMidfielders1 = roundProgressMidfielders1;
    this.roundProgressMidfielders2 = roundProgressMidfielders2;
    this.roundProgressMidfielders3 = roundProgressMidfielders3;
    this.roundProgressMidfielders4 = roundProgressMidfielders4;
    this.roundProgressOffsides1 = roundProgressOffsides1;
    this.roundProgressOffsides2 = roundProgressOffsides2;
    this.roundProgressPasses1 = roundProgressPasses1;
    this.roundProgressPasses2 = roundProgressPasses2;
    this.roundProgressPassesAccuracy1 = roundProgressPassesAccuracy1;
    this.roundProgressPassesAccuracy2 = roundProgressPassesAccuracy2;
    this.roundProgressPenalties1 = roundProgressPenalties1;
    this.roundProgressPenalties2 = roundProgressPenalties2;
    this.roundProgressViolations1 = roundProgressViolations1;
    this.roundProgressViolations2 = roundProgressViolations2;
    this.roundProgressVolleys1 = roundProgressVolleys1;
    this.roundProgressVolleys2 = roundProgressVolleys2;
  }

  /**
   * Returns the narrower TableLayout type instead of View through a covariant override, so callers
   * get table methods without a cast.
   */
  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment. With a null parent the inflater has no ViewGroup to
   * build layout params from, so layout_* attributes on the root are not turned into LayoutParams
   * here.
   */
  @NonNull
  public static MoonMatchReport2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonMatchReport2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested, so the call
    // returns the new root itself rather than the parent, which bind needs as its starting point.
    // A non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.moon_match_report2, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true the parent must be
    // non-null; otherwise addView runs on null and throws a NullPointerException before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it may have been added, so a missing id throws while the view is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view but treats it as the table root. The cast to TableLayout throws
   * ClassCastException for any other type, and that cast happens before any id is checked. Lookups
   * search below rootView, so the required views may sit deeper than its direct children.
   */
  @NonNull
  public static MoonMatchReport2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    TableLayout linearLayout1 = (TableLayout) rootView;

    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which is why each step assigns it before searching.
    int id;
    // The labeled block lets any failed lookup skip the constructor call with a plain break and
    // fall through to the shared error path below, so no lookup needs its own throw.
    missingId: {
      id = R.id.roundProgressAccuratePasses1;
      // findChildViewById returns null when no view below rootView carries the id. Its result is
      // assigned to ProgressView without a visible cast, so a view with this id but of another
      // class fails with ClassCastException here instead of taking the missing-view path.
      ProgressView roundProgressAccuratePasses1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressAccuratePasses1 == null) {
        break missingId;
      }

      // Checks run one id at a time, and only the first absent id is reported. If both
      // roundProgressAccuratePasses2 and roundProgressHits1 were missing, the break here leaves id
      // at the AccuratePasses2 value, and Hits1 is never looked up.
      id = R.id.roundProgressAccuratePasses2;
      ProgressView roundProgressAccuratePasses2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressAccuratePasses2 == null) {
        break missingId;
      }

      // The four AverageRealLevel ids run in a row, numbered 1 to 4, unlike the pairs before them;
      // each still has its own null check and break.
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

      id = R.id.roundProgressBallHandling1;
      ProgressView roundProgressBallHandling1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBallHandling1 == null) {
        break missingId;
      }

      id = R.id.roundProgressBallHandling2;
      ProgressView roundProgressBallHandling2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBallHandling2 == null) {
        break missingId;
      }

      id = R.id.roundProgressCorners1;
      ProgressView roundProgressCorners1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressCorners1 == null) {
        break missingId;
      }

      id = R.id.roundProgressCorners2;
      ProgressView roundProgressCorners2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressCorners2 == null) {
        break missingId;
      }

      // Defenders, Forwards, Goalkeepers and Midfielders below also come in fours. Nothing but the
      // name ties a field to its id, so the numbering of ids, locals, fields and constructor
      // parameters must match one to one.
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

      // From here the sequence goes back to pairs (Goals, Hits, HitsTarget), keeping the same name
      // order that the fields and constructor use.
      id = R.id.roundProgressGoals1;
      ProgressView roundProgressGoals1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressGoals1 == null) {
        break missingId;
      }

      id = R.id.roundProgressGoals2;
      ProgressView roundProgressGoals2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressGoals2 == null) {
        break missingId;
      }

      id = R.id.roundProgressHits1;
      ProgressView roundProgressHits1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressHits1 == null) {
        break missingId;
      }

      id = R.id.roundProgressHits2;
      ProgressView roundProgressHits2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressHits2 == null) {
        break missingId;
      }

      id = R.id.roundProgressHitsTarget1;
      ProgressView roundProgressHitsTarget1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressHitsTarget1 == null) {
        break missingId;
      }

      id = R.id.roundProgressHitsTarget2;
      ProgressView roundProgressHitsTarget2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressHitsTarget2 == null) {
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

      // A view that exists but carries a different id takes the same path as an absent one:
      // findChildViewById returns null and the break fires, reporting this expected id.
      id = R.id.roundProgressOffsides1;
      ProgressView roundProgressOffsides1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressOffsides1 == null) {
        break missingId;
      }

      id = R.id.roundProgressOffsides2;
      ProgressView roundProgressOffsides2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressOffsides2 == null) {
        break missingId;
      }

      id = R.id.roundProgressPasses1;
      ProgressView roundProgressPasses1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressPasses1 == null) {
        break missingId;
      }

      id = R.id.roundProgressPasses2;
      ProgressView roundProgressPasses2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressPasses2 == null) {
        break missingId;
      }

      id = R.id.roundProgressPassesAccuracy1;
      ProgressView roundProgressPassesAccuracy1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressPassesAccuracy1 == null) {
        break missingId;
      }

      id = R.id.roundProgressPassesAccuracy2;
      ProgressView roundProgressPassesAccuracy2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressPassesAccuracy2 == null) {
        break missingId;
      }

      id = R.id.roundProgressPenalties1;
      ProgressView roundProgressPenalties1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressPenalties1 == null) {
        break missingId;
      }

      id = R.id.roundProgressPenalties2;
      ProgressView roundProgressPenalties2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressPenalties2 == null) {
        break missingId;
      }

      id = R.id.roundProgressViolations1;
      ProgressView roundProgressViolations1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressViolations1 == null) {
        break missingId;
      }

      id = R.id.roundProgressViolations2;
      ProgressView roundProgressViolations2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressViolations2 == null) {
        break missingId;
      }

      id = R.id.roundProgressVolleys1;
      ProgressView roundProgressVolleys1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressVolleys1 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 44 ProgressView ids resolved, so the
      // constructor never receives null.
      id = R.id.roundProgressVolleys2;
      ProgressView roundProgressVolleys2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressVolleys2 == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter and was also passed as linearLayout1 through
      // the earlier cast, so both fields receive one object. Arguments follow the constructor's
      // parameter order exactly.
      return new MoonMatchReport2Binding((TableLayout) rootView, linearLayout1,
          roundProgressAccuratePasses1, roundProgressAccuratePasses2, roundProgressAverageRealLevel1,
          roundProgressAverageRealLevel2, roundProgressAverageRealLevel3,
          roundProgressAverageRealLevel4, roundProgressBallHandling1, roundProgressBallHandling2,
          roundProgressCorners1, roundProgressCorners2, roundProgressDefenders1,
          roundProgressDefenders2, roundProgressDefenders3, roundProgressDefenders4,
          roundProgressForwards1, roundProgressForwards2, roundProgressForwards3,
          roundProgressForwards4, roundProgressGoalkeepers1, roundProgressGoalkeepers2,
          roundProgressGoalkeepers3, roundProgressGoalkeepers4, roundProgressGoals1,
          roundProgressGoals2, roundProgressHits1, roundProgressHits2, roundProgressHitsTarget1,
          roundProgressHitsTarget2, roundProgressMidfielders1, roundProgressMidfielders2,
          roundProgressMidfielders3, roundProgressMidfielders4, roundProgressOffsides1,
          roundProgressOffsides2, roundProgressPasses1, roundProgressPasses2,
          roundProgressPassesAccuracy1, roundProgressPassesAccuracy2, roundProgressPenalties1,
          roundProgressPenalties2, roundProgressViolations1, roundProgressViolations2,
          roundProgressVolleys1, roundProgressVolleys2);
    }
    // Reached only through a break, with id still set to the lookup that failed. getResourceName
    // turns that int into a package:type/entry string, so the message names the view instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partly filled binding, so no caller
    // receives an object with an unset field; the message is the fixed prefix followed by the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
