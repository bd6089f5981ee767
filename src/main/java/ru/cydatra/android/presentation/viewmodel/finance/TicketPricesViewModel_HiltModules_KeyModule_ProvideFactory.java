/*
 * Hands out KeyModule's TicketPricesViewModel key string. get() and provide() both call
 * KeyModule.provide() and fail on a null result. create() always returns the single stateless
 * instance from the holder class, which is loaded on first use.
 */
package ru.cydatra.android.presentation.viewmodel.finance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketPricesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TicketPricesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TicketPricesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TicketPricesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TicketPricesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
