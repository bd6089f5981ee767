/*
 * Registers TicketPricesViewModel with Hilt's view model lookup. BindsModule, installed in
 * ViewModelComponent, binds the view model into the HiltViewModelMap under its fully qualified
 * class name. KeyModule, installed in ActivityRetainedComponent, contributes that same name to the
 * key set. Both string literals must stay identical, because each one names this view model.
 */
package ru.cydatra.android.presentation.viewmodel.finance;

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

public final class TicketPricesViewModel_HiltModules {
  private TicketPricesViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.cydatra.android.presentation.viewmodel.finance.TicketPricesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TicketPricesViewModel vm);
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
      return "ru.cydatra.android.presentation.viewmodel.finance.TicketPricesViewModel";
    }
  }
}
