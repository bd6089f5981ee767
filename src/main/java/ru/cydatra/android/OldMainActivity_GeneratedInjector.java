/*
 * Declares the single injection method, which receives the OldMainActivity instance to fill.
 */
package ru.cydatra.android;

public interface OldMainActivity_GeneratedInjector {
  void injectOldMainActivity(OldMainActivity oldMainActivity);
}
