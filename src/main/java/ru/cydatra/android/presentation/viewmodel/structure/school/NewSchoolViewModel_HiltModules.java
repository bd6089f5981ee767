/*
 * Registers NewSchoolViewModel with Hilt's view-model lookup under its fully qualified class name.
 * BindsModule adds the view model to a string-keyed ViewModel map. KeyModule adds the same string
 * to the key set.
 */
package ru.cydatra.android.presentation.viewmodel.structure.school;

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

public final class NewSchoolViewModel_HiltModules {
  private NewSchoolViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class-name key to NewSchoolViewModel inside the ViewModelComponent.
     */
    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.structure.school.NewSchoolViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(NewSchoolViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must return exactly the same string as the BindsModule key, or the two entries will not pair
     * up.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.cydatra.android.presentation.viewmodel.structure.school.NewSchoolViewModel";
    }
  }
}
