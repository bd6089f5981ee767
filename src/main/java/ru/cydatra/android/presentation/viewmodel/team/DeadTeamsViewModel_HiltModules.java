package ru.cydatra.android.presentation.viewmodel.team;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeadTeamsViewModel_HiltModules {
  private DeadTeamsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key has to match the string KeyModule adds to its set exactly. If they differ, a lookup
     * by class name will not reach this view model.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.team.DeadTeamsViewModel")
    public abstract ViewModel binds(DeadTeamsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.cydatra.android.presentation.viewmodel.team.DeadTeamsViewModel";
    }
  }
}
