/*
 * One-method contract through which a component injects a NewSchoolActivity.
 */
package ru.cydatra.android.presentation.view.structure.school;

public interface NewSchoolActivity_GeneratedInjector {
  void injectNewSchoolActivity(NewSchoolActivity newSchoolActivity);
}
