/*
 * Declares the one call that fills a SkillChangesActivity's injected fields.
 */
package ru.cydatra.android.presentation.view.training;

public interface SkillChangesActivity_GeneratedInjector {
  void injectSkillChangesActivity(SkillChangesActivity skillChangesActivity);
}
