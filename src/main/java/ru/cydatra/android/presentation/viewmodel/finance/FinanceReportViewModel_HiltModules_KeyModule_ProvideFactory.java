/*
 * Supplies KeyModule's view model key string for Dagger. get() and provide() both delegate to
 * KeyModule.provide() and reject a null result through checkNotNullFromProvides. create() returns
 * one shared instance held in a holder class that is loaded on first use, which is possible
 * because the factory keeps no state.
 */
package ru.cydatra.android.presentation.viewmodel.finance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinanceReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FinanceReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FinanceReportViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FinanceReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FinanceReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
