/*
 * Wraps KeyModule's class-name string in a Dagger Factory: get() delegates to the static
 * provide(), which rejects a null result, and create() returns a single instance created when the
 * holder class is first touched.
 */
package ru.cydatra.android.presentation.viewmodel.team;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RelatedClubsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RelatedClubsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RelatedClubsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RelatedClubsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RelatedClubsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
