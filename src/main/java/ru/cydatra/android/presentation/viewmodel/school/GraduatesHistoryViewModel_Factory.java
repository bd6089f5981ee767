/*
 * Builds GraduatesHistoryViewModel instances for Dagger. The factory keeps a provider of
 * LoadGraduatesHistoryUseCase, and each get() takes a use case from that provider and hands it to
 * the view model constructor through newInstance().
 */
package ru.cydatra.android.presentation.viewmodel.school;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.school.LoadGraduatesHistoryUseCase;

public final class GraduatesHistoryViewModel_Factory implements Factory<GraduatesHistoryViewModel> {
  /**
   * The use case is requested only when get() runs, not when the factory is constructed, so its
   * lifetime depends on how the provider is scoped.
   */
  private final Provider<LoadGraduatesHistoryUseCase> loadGraduatesHistoryUseCaseProvider;

  public GraduatesHistoryViewModel_Factory(
      Provider<LoadGraduatesHistoryUseCase> loadGraduatesHistoryUseCaseProvider) {
    this.loadGraduatesHistoryUseCaseProvider = loadGraduatesHistoryUseCaseProvider;
  }

  @Override
  public GraduatesHistoryViewModel get() {
    // Every call builds a new view model and caches nothing here.
    return newInstance(loadGraduatesHistoryUseCaseProvider.get());
  }

  public static GraduatesHistoryViewModel_Factory create(
      Provider<LoadGraduatesHistoryUseCase> loadGraduatesHistoryUseCaseProvider) {
    return new GraduatesHistoryViewModel_Factory(loadGraduatesHistoryUseCaseProvider);
  }

  public static GraduatesHistoryViewModel newInstance(
      LoadGraduatesHistoryUseCase loadGraduatesHistoryUseCase) {
    return new GraduatesHistoryViewModel(loadGraduatesHistoryUseCase);
  }
}
