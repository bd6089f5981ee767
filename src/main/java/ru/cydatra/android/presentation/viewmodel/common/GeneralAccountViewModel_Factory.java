/*
 * Builds GeneralAccountViewModel instances for Dagger from one LoadMessagesUseCase provider. get()
 * resolves that provider on each call and passes the use case to newInstance, which calls the
 * constructor.
 */
package ru.cydatra.android.presentation.viewmodel.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadMessagesUseCase;

public final class GeneralAccountViewModel_Factory implements Factory<GeneralAccountViewModel> {
  private final Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider;

  public GeneralAccountViewModel_Factory(
      Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider) {
    this.loadMessagesUseCaseProvider = loadMessagesUseCaseProvider;
  }

  @Override
  public GeneralAccountViewModel get() {
    // Returns a new GeneralAccountViewModel on every call. The same LoadMessagesUseCase type also
    // feeds CydatraViewModel_Factory.
    return newInstance(loadMessagesUseCaseProvider.get());
  }

  public static GeneralAccountViewModel_Factory create(
      Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider) {
    return new GeneralAccountViewModel_Factory(loadMessagesUseCaseProvider);
  }

  public static GeneralAccountViewModel newInstance(LoadMessagesUseCase loadMessagesUseCase) {
    return new GeneralAccountViewModel(loadMessagesUseCase);
  }
}
