/*
 * Gives Dagger the MoraleBonusViewModel key string through one shared factory. The factory is held
 * in a nested holder class, so it is created the first time create is called.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoraleBonusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoraleBonusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module ever returns null, instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(MoraleBonusViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MoraleBonusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoraleBonusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
