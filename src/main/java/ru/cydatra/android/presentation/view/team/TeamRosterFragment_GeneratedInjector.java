/*
 * One-method contract through which a component injects a TeamRosterFragment.
 */
package ru.cydatra.android.presentation.view.team;

public interface TeamRosterFragment_GeneratedInjector {
  void injectTeamRosterFragment(TeamRosterFragment teamRosterFragment);
}
