/*
 * One-method contract through which a component injects a RiskTeamsActivity.
 */
package ru.cydatra.android.presentation.view.team;

public interface RiskTeamsActivity_GeneratedInjector {
  void injectRiskTeamsActivity(RiskTeamsActivity riskTeamsActivity);
}
