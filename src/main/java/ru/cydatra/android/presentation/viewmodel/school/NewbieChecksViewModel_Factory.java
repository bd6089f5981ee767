/*
 * Creates NewbieChecksViewModel objects for Dagger from a provider of LoadNewbieChecksUseCase.
 * get() pulls the use case and passes it to newInstance(), which calls the view model constructor.
 */
package ru.cydatra.android.presentation.viewmodel.school;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.school.LoadNewbieChecksUseCase;

public final class NewbieChecksViewModel_Factory implements Factory<NewbieChecksViewModel> {
  /**
   * The provider is stored and not called in the constructor, so no use case exists until the
   * first get().
   */
  private final Provider<LoadNewbieChecksUseCase> loadNewbieChecksUseCaseProvider;

  public NewbieChecksViewModel_Factory(
      Provider<LoadNewbieChecksUseCase> loadNewbieChecksUseCaseProvider) {
    this.loadNewbieChecksUseCaseProvider = loadNewbieChecksUseCaseProvider;
  }

  @Override
  public NewbieChecksViewModel get() {
    // Each call yields a separate view model and a fresh request to the provider.
    return newInstance(loadNewbieChecksUseCaseProvider.get());
  }

  public static NewbieChecksViewModel_Factory create(
      Provider<LoadNewbieChecksUseCase> loadNewbieChecksUseCaseProvider) {
    return new NewbieChecksViewModel_Factory(loadNewbieChecksUseCaseProvider);
  }

  public static NewbieChecksViewModel newInstance(
      LoadNewbieChecksUseCase loadNewbieChecksUseCase) {
    return new NewbieChecksViewModel(loadNewbieChecksUseCase);
  }
}
