/*
 * One-method contract through which a component injects a GraduatesHistoryActivity.
 */
package ru.cydatra.android.presentation.view.school;

public interface GraduatesHistoryActivity_GeneratedInjector {
  void injectGraduatesHistoryActivity(GraduatesHistoryActivity graduatesHistoryActivity);
}
