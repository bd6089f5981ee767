/*
 * Registers MoraleBonusViewModel with Hilt's view model lookup in two halves. KeyModule adds the
 * class name to the key set in the activity-retained component. BindsModule maps the same name to
 * the view model in the view model component. The two strings must stay identical for the key to
 * find its binding.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MoraleBonusViewModel_HiltModules {
  private MoraleBonusViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.cydatra.android.presentation.viewmodel.player.MoraleBonusViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Never called; Dagger reads only this method's signature to bind the injected
     * MoraleBonusViewModel as a ViewModel under the string key.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.player.MoraleBonusViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MoraleBonusViewModel vm);
  }
}
