/*
 * Supplies the view model's key string to Dagger by delegating to KeyModule.provide(). One shared
 * factory instance is held for all callers.
 */
package ru.cydatra.android.presentation.viewmodel.school;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraduatesHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GraduatesHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized lazily on first access by class loading, so every create()
    // returns the same stateless object.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method would throw a NullPointerException here. The module returns a
    // constant, so this check passes.
    return Preconditions.checkNotNullFromProvides(GraduatesHistoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GraduatesHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GraduatesHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
