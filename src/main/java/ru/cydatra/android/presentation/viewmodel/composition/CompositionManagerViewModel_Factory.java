/*
 * Builds CompositionManagerViewModel objects for Dagger. The factory holds a provider for
 * LoadTeamUseCase, and each get() pulls one use case from it and hands it to newInstance, which
 * calls the view model's constructor.
 */
package ru.cydatra.android.presentation.viewmodel.composition;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadTeamUseCase;

public final class CompositionManagerViewModel_Factory implements Factory<CompositionManagerViewModel> {
  private final Provider<LoadTeamUseCase> loadTeamUseCaseProvider;

  public CompositionManagerViewModel_Factory(Provider<LoadTeamUseCase> loadTeamUseCaseProvider) {
    this.loadTeamUseCaseProvider = loadTeamUseCaseProvider;
  }

  @Override
  public CompositionManagerViewModel get() {
    // The provider is asked again on every call, and the constructor runs each time, so each get()
    // yields a new view model.
    return newInstance(loadTeamUseCaseProvider.get());
  }

  public static CompositionManagerViewModel_Factory create(
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider) {
    return new CompositionManagerViewModel_Factory(loadTeamUseCaseProvider);
  }

  public static CompositionManagerViewModel newInstance(LoadTeamUseCase loadTeamUseCase) {
    return new CompositionManagerViewModel(loadTeamUseCase);
  }
}
