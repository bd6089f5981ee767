/*
 * One-method contract through which a component injects a DeadTeamsActivity.
 */
package ru.cydatra.android.presentation.view.team;

public interface DeadTeamsActivity_GeneratedInjector {
  void injectDeadTeamsActivity(DeadTeamsActivity deadTeamsActivity);
}
