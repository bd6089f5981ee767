/*
 * Hooks NewbieChecksViewModel into Hilt's view model lookup. BindsModule binds the view model into
 * a string-keyed map within ViewModelComponent, and KeyModule adds the matching key to a set
 * within ActivityRetainedComponent. Neither holder class can be instantiated, because their
 * constructors are private.
 */
package ru.cydatra.android.presentation.viewmodel.school;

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

public final class NewbieChecksViewModel_HiltModules {
  private NewbieChecksViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key, the fully qualified class name, must match the string from KeyModule.provide()
     * exactly for both entries to refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.school.NewbieChecksViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(NewbieChecksViewModel vm);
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
      return "ru.cydatra.android.presentation.viewmodel.school.NewbieChecksViewModel";
    }
  }
}
