// Generated from layout/row_championship_table.xml the way the Android view-binding compiler writes it.
package ru.cydatra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cydatra.android.R;

/**
 * Holds a league-table row's LinearLayout root and its ten text cells. Every field is set once in
 * the constructor and never changes afterwards.
 */
public final class RowChampionshipTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView draws;

  @NonNull
  public final TextView games;

  @NonNull
  public final TextView goalDifference;

  @NonNull
  public final TextView goalsAgainst;

  @NonNull
  public final TextView goalsFor;

  @NonNull
  public final TextView loses;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView positionNumber;

  /**
   * This is the same object as the root view: bind casts rootView itself rather than looking up a
   * child, so getRoot() and rootContainer return one LinearLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView wins;

  private RowChampionshipTableBinding(@NonNull LinearLayout rootView, @NonNull TextView draws, @NonNull TextView games, @NonNull TextView goalDifference, @NonNull TextView goalsAgainst, @NonNull TextView goalsFor, @NonNull TextView loses, @NonNull TextView points, @NonNull TextView positionNumber, @NonNull LinearLayout rootContainer, @NonNull TextView teamName, @NonNull TextView wins) {
    this.rootView = rootView;
    this.draws = draws;
    this.games = games;
    this.goalDifference = goalDifference;
    this.goalsAgainst = goalsAgainst;
    this.goalsFor = goalsFor;
    this.loses = loses;
    this.points = points;
    this.positionNumber = positionNumber;
    this.rootContainer = rootContainer;
    this.teamName = teamName;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChampionshipTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a container, and the caller must
    // attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChampionshipTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row's root rather than the parent.
    // When requested, the row is added to the parent by hand below.
    View root = inflater.inflate(R.layout.row_championship_table, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChampionshipTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching. The first null result breaks out of the
    // block with id still naming that view, and control falls through to the throw below. Lookups
    // run in field order, so if both games and points are missing, the message names games.
    missingId: {
      id = R.id.draws;
      TextView draws = ViewBindings.findChildViewById(rootView, id);
      if (draws == null) {
        break missingId;
      }

      id = R.id.games;
      TextView games = ViewBindings.findChildViewById(rootView, id);
      if (games == null) {
        break missingId;
      }

      id = R.id.goalDifference;
      TextView goalDifference = ViewBindings.findChildViewById(rootView, id);
      if (goalDifference == null) {
        break missingId;
      }

      id = R.id.goalsAgainst;
      TextView goalsAgainst = ViewBindings.findChildViewById(rootView, id);
      if (goalsAgainst == null) {
        break missingId;
      }

      id = R.id.goalsFor;
      TextView goalsFor = ViewBindings.findChildViewById(rootView, id);
      if (goalsFor == null) {
        break missingId;
      }

      id = R.id.loses;
      TextView loses = ViewBindings.findChildViewById(rootView, id);
      if (loses == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.positionNumber;
      TextView positionNumber = ViewBindings.findChildViewById(rootView, id);
      if (positionNumber == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is the container, so this step cannot fail
      // on a missing id. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.teamName;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups succeed.
      return new RowChampionshipTableBinding((LinearLayout) rootView, draws, games, goalDifference, goalsAgainst, goalsFor, loses, points, positionNumber, rootContainer, teamName, wins);
    }
    // getResourceName returns the full name, such as package:id/wins, so the message shows exactly
    // which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
