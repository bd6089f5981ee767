/*
 * Registers PlayerInjuriesViewModel with Hilt through two nested modules. BindsModule, installed
 * in ViewModelComponent, puts the view model into the Hilt view model map under its fully
 * qualified class name. KeyModule, installed in ActivityRetainedComponent, adds that same name to
 * the key set. The two string literals are identical and must stay in step, because Hilt looks the
 * binding up by that key.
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

public final class PlayerInjuriesViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class from being instantiated; it only groups the
   * modules.
   */
  private PlayerInjuriesViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.player.PlayerInjuriesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PlayerInjuriesViewModel vm);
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
      return "ru.cydatra.android.presentation.viewmodel.player.PlayerInjuriesViewModel";
    }
  }
}
