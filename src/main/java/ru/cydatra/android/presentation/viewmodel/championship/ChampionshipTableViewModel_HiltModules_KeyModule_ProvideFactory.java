/*
 * Supplies the key string from ChampionshipTableViewModel_HiltModules.KeyModule as a Dagger
 * factory. All callers share one instance, held in a lazily initialised holder class.
 */
package ru.cydatra.android.presentation.viewmodel.championship;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChampionshipTableViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChampionshipTableViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provide method returns null.
    return Preconditions.checkNotNullFromProvides(ChampionshipTableViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays creating INSTANCE until create() first touches it. It relies on JVM
   * class-initialisation guarantees for thread safety.
   */
  private static final class InstanceHolder {
    private static final ChampionshipTableViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChampionshipTableViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
