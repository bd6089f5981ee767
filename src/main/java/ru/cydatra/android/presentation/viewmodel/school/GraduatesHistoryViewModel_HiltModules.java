/*
 * Registers GraduatesHistoryViewModel with Hilt's view model lookup in two halves. BindsModule
 * places the view model into a map in ViewModelComponent, and KeyModule contributes the same key
 * to a string set in ActivityRetainedComponent. Private constructors keep these holder classes
 * from being instantiated.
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

public final class GraduatesHistoryViewModel_HiltModules {
  private GraduatesHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's fully qualified class name. It must equal the string
     * returned by KeyModule.provide() character for character, or the two registrations will not
     * line up.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.school.GraduatesHistoryViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(GraduatesHistoryViewModel vm);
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
      return "ru.cydatra.android.presentation.viewmodel.school.GraduatesHistoryViewModel";
    }
  }
}
