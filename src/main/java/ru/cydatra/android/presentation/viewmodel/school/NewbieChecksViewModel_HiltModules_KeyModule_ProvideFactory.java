/*
 * Exposes the NewbieChecksViewModel key string as a Dagger factory that forwards to
 * KeyModule.provide() through a single shared instance.
 */
package ru.cydatra.android.presentation.viewmodel.school;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewbieChecksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewbieChecksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class defers creation until first use, and each call returns that same stateless
    // factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module returns null. The constant string shown never
    // does.
    return Preconditions.checkNotNullFromProvides(NewbieChecksViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewbieChecksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewbieChecksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
