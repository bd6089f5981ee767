/*
 * Connects the views of the game statistics layout to typed fields so callers can reach them
 * without repeated lookups. The inflate overloads build the hierarchy from
 * R.layout.fragment_game_statistics, optionally add it to a parent, and hand the root to bind.
 * bind looks up one table, twenty-four ProgressView instances and two TextView instances by ID. It
 * stops at the first one that is absent and throws a NullPointerException that names it. Only when
 * every lookup succeeds does it call the private constructor, which stores the references in final
 * fields; getRoot then returns the ScrollView that was the inflated root.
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
 * Holds one reference per required view; instances are created only through bind, so every field
 * is non-null once an object is returned.
 */
public final class FragmentGameStatisticsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the root it
   * receives to this type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up first in bind, so a layout lacking it is reported before any progress view is
   * checked.
   */
  @NonNull
  public final TableLayout linearLayout1;

  /**
   * Progress views come in pairs whose names differ only by a trailing 1 or 2. Each pair is looked
   * up together in bind, the 1 variant first, and the constructor takes them in the same order.
   */
  @NonNull
  public final ProgressView roundProgressAccuratePasses1;

  @NonNull
  public final ProgressView roundProgressAccuratePasses2;

  @NonNull
  public final ProgressView roundProgressBallHandling1;

  @NonNull
  public final ProgressView roundProgressBallHandling2;

  @NonNull
  public final ProgressView roundProgressCorners1;

  @NonNull
  public final ProgressView roundProgressCorners2;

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

  @NonNull
  public final ProgressView roundProgressVolleys2;

  /**
   * The two text views are looked up last, so their absence is reported only when the table and
   * all progress views were found.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked each
   * argument for null; the parameter order must match the order bind passes them.
   */
  private FragmentGameStatisticsBinding(@NonNull ScrollView rootView,
      @NonNull TableLayout linearLayout1, @NonNull ProgressView roundProgressAccuratePasses1,
      @NonNull ProgressView roundProgressAccuratePasses2,
      @NonNull ProgressView roundProgressBallHandling1,
      @NonNull ProgressView roundProgressBallHandling2,
      @NonNull ProgressView roundProgressCorners1, @NonNull ProgressView roundProgressCorners2,
      @NonNull ProgressView roundProgressGoals1, @NonNull ProgressView roundProgressGoals2,
      @NonNull ProgressView roundProgressHits1, @NonNull ProgressView roundProgressHits2,
      @NonNull ProgressView roundProgressHitsTarget1,
      @NonNull ProgressView roundProgressHitsTarget2,
      @NonNull ProgressView roundProgressOffsides1, @NonNull ProgressView roundProgressOffsides2,
      @NonNull ProgressView roundProgressPasses1, @NonNull ProgressView roundProgressPasses2,
      @NonNull ProgressView roundProgressPassesAccuracy1,
      @NonNull ProgressView roundProgressPassesAccuracy2,
      @NonNull ProgressView roundProgressPenalties1,
      @NonNull ProgressView roundProgressPenalties2,
      @NonNull ProgressView roundProgressViolations1,
      @NonNull ProgressView roundProgressViolations2,
      @NonNull ProgressView roundProgressVolleys1, @NonNull ProgressView roundProgressVolleys2,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.roundProgressAccuratePasses1 = roundProgressAccuratePasses1;
    this.roundProgressAccuratePasses2 = roundProgressAccuratePasses2;
    this.roundProgressBallHandling1 = roundProgressBallHandling1;
    this.roundProgressBallHandling2 = roundProgressBallHandling2;
    this.roundProgressCorners1 = roundProgressCorners1;
    this.roundProgressCorners2 = roundProgressCorners2;
    this.roundProgressGoals1 = roundProgressGoals1;
    this.roundProgressGoals2 = roundProgressGoals2;
    this.roundProgressHits1 = roundProgressHits1;
    this.roundProgressHits2 = roundProgressHits2;
    this.roundProgressHitsTarget1 = roundProgressHitsTarget1;
    this.roundProgressHitsTarget2 = roundProgressHitsTarget2;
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
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView stored at construction on every call, as the ViewBinding
    // interface requires.
    return rootView;
  }

  @NonNull
  public static FragmentGameStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is attached nowhere and, as
    // LayoutInflater works, gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching is requested. A non-null parent still
    // supplies layout params for the root, and because attachToRoot is false the inflater returns
    // the layout's own root rather than the parent; the attach is done separately below.
    View root = inflater.inflate(R.layout.fragment_game_statistics, parent, false);
    // When attachToParent is true the parent must be non-null; with a null parent, parent.addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach; bind searches only under root, so the parent's other children
    // are never matched.
    return bind(root);
  }

  @NonNull
  public static FragmentGameStatisticsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it still names the lookup that
    // failed.
    int id;
    // Labeled block: any break missingId skips the constructor call and falls through to the
    // exception after the block.
    missingId: {
      id = R.id.linearLayout1;
      // ViewBindings.findChildViewById returns null when no view with this ID exists under
      // rootView, and that null leads to the break.
      TableLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // Worked case: if the layout has linearLayout1 but no view with this ID, id is left as
      // R.id.roundProgressAccuratePasses1 and the break fires. The thrown message then names this
      // entry, and the lookups after it are never attempted.
      id = R.id.roundProgressAccuratePasses1;
      ProgressView roundProgressAccuratePasses1 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressAccuratePasses1 == null) {
        break missingId;
      }

      id = R.id.roundProgressAccuratePasses2;
      ProgressView roundProgressAccuratePasses2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressAccuratePasses2 == null) {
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

      id = R.id.roundProgressVolleys2;
      ProgressView roundProgressVolleys2 = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressVolleys2 == null) {
        break missingId;
      }

      // Reaching this lookup means the table and all twenty-four progress views were found.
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

      // The cast assumes the root is a ScrollView; any other root type throws ClassCastException
      // here, after every child lookup has already succeeded.
      return new FragmentGameStatisticsBinding((ScrollView) rootView, linearLayout1,
          roundProgressAccuratePasses1, roundProgressAccuratePasses2, roundProgressBallHandling1,
          roundProgressBallHandling2, roundProgressCorners1, roundProgressCorners2,
          roundProgressGoals1, roundProgressGoals2, roundProgressHits1, roundProgressHits2,
          roundProgressHitsTarget1, roundProgressHitsTarget2, roundProgressOffsides1,
          roundProgressOffsides2, roundProgressPasses1, roundProgressPasses2,
          roundProgressPassesAccuracy1, roundProgressPassesAccuracy2, roundProgressPenalties1,
          roundProgressPenalties2, roundProgressViolations1, roundProgressViolations2,
          roundProgressVolleys1, roundProgressVolleys2, textView1, textView2);
    }
    // getResourceName turns the failing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
