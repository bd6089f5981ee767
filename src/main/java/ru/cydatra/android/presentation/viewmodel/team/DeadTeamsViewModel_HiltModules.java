/*
 * Registers DeadTeamsViewModel with Hilt in two halves. BindsModule puts the view model into a
 * string-keyed ViewModel map in the view-model component, and KeyModule adds the same class-name
 * string to a key set in the activity-retained component. Both strings are the view model's fully
 * qualified class name and must be kept identical, including after a rename or a move to another
 * package.
 */
package ru.cydatra.android.presentation.viewmodel.team;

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

public final class DeadTeamsViewModel_HiltModules {
  private DeadTeamsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.team.DeadTeamsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DeadTeamsViewModel vm);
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
      return "ru.cydatra.android.presentation.viewmodel.team.DeadTeamsViewModel";
    }
  }
}
