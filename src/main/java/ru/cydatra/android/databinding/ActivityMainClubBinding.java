/*
 * Gives typed access to the eight views of activity_main_club: five buttons and three text views.
 * Callers get an instance from inflate, which builds the layout and passes its root to bind, or
 * they call bind directly on a root they already hold. bind looks each child up by id in a fixed
 * order and builds the binding only if all eight exist, so a caller never sees a partly filled
 * instance.
 */
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Binding for activity_main_club, the roster page: the generation timer and status, the tournament
 * day and the buttons of the page. The root must be a LinearLayout and every view must exist, or
 * bind throws.
 */
public final class ActivityMainClubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAppoint;

  @NonNull
  public final Button btnPrevMatch;

  @NonNull
  public final Button btnRequest;

  @NonNull
  public final Button btnSchedule;

  @NonNull
  public final Button btnTrainingResults;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textTournament;

  private ActivityMainClubBinding(@NonNull LinearLayout rootView, @NonNull Button btnAppoint, @NonNull Button btnPrevMatch, @NonNull Button btnRequest, @NonNull Button btnSchedule, @NonNull Button btnTrainingResults, @NonNull TextView textStatus, @NonNull TextView textTimer, @NonNull TextView textTournament) {
    this.rootView = rootView;
    this.btnAppoint = btnAppoint;
    this.btnPrevMatch = btnPrevMatch;
    this.btnRequest = btnRequest;
    this.btnSchedule = btnSchedule;
    this.btnTrainingResults = btnTrainingResults;
    this.textStatus = textStatus;
    this.textTimer = textTimer;
    this.textTournament = textTournament;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent and attaches nothing, so the caller must place getRoot() in a
   * hierarchy itself, for example through setContentView.
   */
  @NonNull
  public static ActivityMainClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params of the parent's type; false keeps the
    // returned view the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.activity_main_club, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainClubBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Ids are tried in the order btn_appoint, btn_prev_match, btn_request, btn_schedule,
    // btn_training_results, text_status, text_timer, text_tournament, and id always holds the one
    // just tried.
    missingId: {
      id = R.id.btn_appoint;
      Button btnAppoint = ViewBindings.findChildViewById(rootView, id);
      if (btnAppoint == null) {
        break missingId;
      }

      id = R.id.btn_prev_match;
      Button btnPrevMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMatch == null) {
        break missingId;
      }

      id = R.id.btn_request;
      Button btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.btn_schedule;
      Button btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.btn_training_results;
      Button btnTrainingResults = ViewBindings.findChildViewById(rootView, id);
      if (btnTrainingResults == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_timer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      id = R.id.text_tournament;
      TextView textTournament = ViewBindings.findChildViewById(rootView, id);
      if (textTournament == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds, so a missing child is
      // reported before a wrong root type would throw ClassCastException.
      return new ActivityMainClubBinding((LinearLayout) rootView, btnAppoint, btnPrevMatch, btnRequest, btnSchedule, btnTrainingResults, textStatus, textTimer, textTournament);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if text_timer is absent the message ends with a name of the form
    // package:id/text_timer, and text_tournament is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
