/*
 * Serves the KeyModule's class-name string through a single shared factory instance.
 */
package ru.cydatra.android.presentation.viewmodel.structure.school;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewSchoolViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewSchoolViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Wraps KeyModule.provide() in a non-null check, so a null return fails immediately.
    return Preconditions.checkNotNullFromProvides(NewSchoolViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class idiom delays creating INSTANCE until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final NewSchoolViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewSchoolViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
