package ru.cydatra.android.presentation.viewmodel.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewbieChecksViewModel_HiltModules {
  private NewbieChecksViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the view model's fully qualified class name and must match the string in
     * KeyModule exactly. A duplicate key fails the Dagger graph.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.school.NewbieChecksViewModel")
    public abstract ViewModel binds(NewbieChecksViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.cydatra.android.presentation.viewmodel.school.NewbieChecksViewModel";
    }
  }
}
