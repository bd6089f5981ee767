/*
 * Builds FinanceReportViewModel objects for Dagger from a single LoadFinanceReportUseCase
 * provider. get() resolves that provider and passes the result to newInstance for the constructor
 * call.
 */
package ru.cydatra.android.presentation.viewmodel.finance;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadFinanceReportUseCase;

public final class FinanceReportViewModel_Factory implements Factory<FinanceReportViewModel> {
  private final Provider<LoadFinanceReportUseCase> loadFinanceReportUseCaseProvider;

  public FinanceReportViewModel_Factory(
      Provider<LoadFinanceReportUseCase> loadFinanceReportUseCaseProvider) {
    this.loadFinanceReportUseCaseProvider = loadFinanceReportUseCaseProvider;
  }

  @Override
  public FinanceReportViewModel get() {
    // The provider is read on each call rather than cached here, so every get() returns a new view
    // model built around whatever use case the provider hands out at that time.
    return newInstance(loadFinanceReportUseCaseProvider.get());
  }

  public static FinanceReportViewModel_Factory create(
      Provider<LoadFinanceReportUseCase> loadFinanceReportUseCaseProvider) {
    return new FinanceReportViewModel_Factory(loadFinanceReportUseCaseProvider);
  }

  public static FinanceReportViewModel newInstance(
      LoadFinanceReportUseCase loadFinanceReportUseCase) {
    return new FinanceReportViewModel(loadFinanceReportUseCase);
  }
}
