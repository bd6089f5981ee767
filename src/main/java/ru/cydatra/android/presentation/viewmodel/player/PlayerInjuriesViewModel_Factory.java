/*
 * Builds PlayerInjuriesViewModel instances for Dagger. The factory holds a provider for the
 * load-injuries use case, and each get() call pulls a use case from that provider and passes it to
 * newInstance, which runs the view model constructor. create() wraps a provider for the component,
 * while newInstance serves callers that already hold a use case.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.player.LoadPlayerInjuriesUseCase;

public final class PlayerInjuriesViewModel_Factory implements Factory<PlayerInjuriesViewModel> {
  /**
   * Kept as a provider rather than a resolved use case, so nothing is built until get() runs.
   */
  private final Provider<LoadPlayerInjuriesUseCase> loadPlayerInjuriesUseCaseProvider;

  public PlayerInjuriesViewModel_Factory(
      Provider<LoadPlayerInjuriesUseCase> loadPlayerInjuriesUseCaseProvider) {
    this.loadPlayerInjuriesUseCaseProvider = loadPlayerInjuriesUseCaseProvider;
  }

  @Override
  public PlayerInjuriesViewModel get() {
    // Each call asks the provider again, so a new view model is returned every time.
    return newInstance(loadPlayerInjuriesUseCaseProvider.get());
  }

  public static PlayerInjuriesViewModel_Factory create(
      Provider<LoadPlayerInjuriesUseCase> loadPlayerInjuriesUseCaseProvider) {
    return new PlayerInjuriesViewModel_Factory(loadPlayerInjuriesUseCaseProvider);
  }

  public static PlayerInjuriesViewModel newInstance(
      LoadPlayerInjuriesUseCase loadPlayerInjuriesUseCase) {
    return new PlayerInjuriesViewModel(loadPlayerInjuriesUseCase);
  }
}
