/*
 * Builds CydatraViewModel instances for Dagger from a single LoadMessagesUseCase provider. The
 * provider is stored through the constructor or create, and get() delegates to newInstance.
 */
package ru.cydatra.android.presentation.viewmodel.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadMessagesUseCase;

/**
 * Wraps one LoadMessagesUseCase provider. Every get() builds a new CydatraViewModel and queries
 * that provider again.
 */
public final class CydatraViewModel_Factory implements Factory<CydatraViewModel> {
  private final Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider;

  public CydatraViewModel_Factory(Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider) {
    // The provider is stored unresolved, and the use case is fetched only when get() runs.
    this.loadMessagesUseCaseProvider = loadMessagesUseCaseProvider;
  }

  @Override
  public CydatraViewModel get() {
    return newInstance(loadMessagesUseCaseProvider.get());
  }

  public static CydatraViewModel_Factory create(Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider) {
    return new CydatraViewModel_Factory(loadMessagesUseCaseProvider);
  }

  /**
   * Calls the view model constructor directly with a use case the caller has already resolved.
   */
  public static CydatraViewModel newInstance(LoadMessagesUseCase loadMessagesUseCase) {
    return new CydatraViewModel(loadMessagesUseCase);
  }
}
