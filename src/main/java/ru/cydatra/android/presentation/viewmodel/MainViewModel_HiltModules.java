/*
 * Registers MainViewModel with Hilt's ViewModel support in two halves. One module puts the view
 * model into the ViewModel-component map. The other adds its key string to a set held by the
 * activity-retained component.
 */
package ru.cydatra.android.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This string key must stay identical to the one returned by KeyModule.provide, so that the
     * key set and the map name the same entry.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.MainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.cydatra.android.presentation.viewmodel.MainViewModel";
    }
  }
}
