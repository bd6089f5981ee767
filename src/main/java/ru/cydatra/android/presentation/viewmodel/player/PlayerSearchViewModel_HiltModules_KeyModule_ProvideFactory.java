/*
 * Turns KeyModule.provide() for PlayerSearchViewModel into a Dagger Factory of String. The static
 * provide() calls the module and passes the class-name key through checkNotNullFromProvides, so a
 * null result fails fast. get() delegates to it, and create() returns one shared instance.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayerSearchViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class: INSTANCE is created on first access through create(), and JVM class
   * initialization makes that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final PlayerSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
