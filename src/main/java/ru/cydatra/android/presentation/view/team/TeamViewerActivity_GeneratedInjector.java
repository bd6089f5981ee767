/*
 * One-method contract through which a component injects a TeamViewerActivity.
 */
package ru.cydatra.android.presentation.view.team;

public interface TeamViewerActivity_GeneratedInjector {
  void injectTeamViewerActivity(TeamViewerActivity teamViewerActivity);
}
