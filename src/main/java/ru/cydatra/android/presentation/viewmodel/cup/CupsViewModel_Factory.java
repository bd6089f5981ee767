/*
 * Builds CupsViewModel objects for Dagger from a LoadCupInfoUseCase provider and a SessionData
 * provider. The constructor or create() stores both providers, and they are only read when get()
 * runs.
 */
package ru.cydatra.android.presentation.viewmodel.cup;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadCupInfoUseCase;
import ru.cydatra.android.model.SessionData;

public final class CupsViewModel_Factory implements Factory<CupsViewModel> {
  private final Provider<LoadCupInfoUseCase> loadCupInfoUseCaseProvider;

  private final Provider<SessionData> sessionDataProvider;

  public CupsViewModel_Factory(Provider<LoadCupInfoUseCase> loadCupInfoUseCaseProvider,
      Provider<SessionData> sessionDataProvider) {
    this.loadCupInfoUseCaseProvider = loadCupInfoUseCaseProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public CupsViewModel get() {
    // Both providers are read on every call, in the order newInstance expects, and the results go
    // straight to the view model constructor, so each call returns a new view model.
    return newInstance(loadCupInfoUseCaseProvider.get(), sessionDataProvider.get());
  }

  public static CupsViewModel_Factory create(
      Provider<LoadCupInfoUseCase> loadCupInfoUseCaseProvider,
      Provider<SessionData> sessionDataProvider) {
    return new CupsViewModel_Factory(loadCupInfoUseCaseProvider, sessionDataProvider);
  }

  public static CupsViewModel newInstance(LoadCupInfoUseCase loadCupInfoUseCase,
      SessionData sessionData) {
    return new CupsViewModel(loadCupInfoUseCase, sessionData);
  }
}
