/*
 * Wraps KeyModule.provide() as a Dagger factory for the ShortListViewModel key, shared through one
 * lazily created instance.
 */
package ru.cydatra.android.presentation.viewmodel.shortlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShortListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShortListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded on first access, so every create() returns the same stateless
    // factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module would raise a NullPointerException. The constant returned above is
    // never null.
    return Preconditions.checkNotNullFromProvides(ShortListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ShortListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShortListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
