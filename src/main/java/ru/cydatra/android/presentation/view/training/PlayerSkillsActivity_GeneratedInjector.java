/*
 * Declares the one call that fills a PlayerSkillsActivity's injected fields.
 */
package ru.cydatra.android.presentation.view.training;

public interface PlayerSkillsActivity_GeneratedInjector {
  void injectPlayerSkillsActivity(PlayerSkillsActivity playerSkillsActivity);
}
