/*
 * One-method contract through which a component injects a NewbieChecksActivity.
 */
package ru.cydatra.android.presentation.view.school;

public interface NewbieChecksActivity_GeneratedInjector {
  void injectNewbieChecksActivity(NewbieChecksActivity newbieChecksActivity);
}
