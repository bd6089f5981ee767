/*
 * Registers ChampionshipTableViewModel with Hilt's view model lookup under a string equal to its
 * package-qualified class name. BindsModule is installed in ViewModelComponent and adds the view
 * model to the map of ViewModel bindings under that string. KeyModule is installed in
 * ActivityRetainedComponent and adds the same string to the key set. The two literals must stay
 * identical, or the key set and the map would disagree.
 */
package ru.cydatra.android.presentation.viewmodel.championship;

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

public final class ChampionshipTableViewModel_HiltModules {
  private ChampionshipTableViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger takes the ChampionshipTableViewModel binding itself as this map entry's
     * value, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.championship.ChampionshipTableViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ChampionshipTableViewModel vm);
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
      return "ru.cydatra.android.presentation.viewmodel.championship.ChampionshipTableViewModel";
    }
  }
}
