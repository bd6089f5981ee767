/*
 * Registers ShortListViewModel with Hilt's view model lookup. BindsModule maps the class-name key
 * to the view model in ViewModelComponent, and KeyModule adds the same key to a string set in
 * ActivityRetainedComponent. Private constructors stop anyone from creating instances of these
 * holders.
 */
package ru.cydatra.android.presentation.viewmodel.shortlist;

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

public final class ShortListViewModel_HiltModules {
  private ShortListViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key must equal KeyModule.provide()'s return value exactly, since both
     * registrations are matched by that name.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.shortlist.ShortListViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ShortListViewModel vm);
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
      return "ru.cydatra.android.presentation.viewmodel.shortlist.ShortListViewModel";
    }
  }
}
