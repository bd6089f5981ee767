/*
 * Builds PlayerViewModel for Dagger from a single load-player use case. get() resolves the stored
 * provider and passes the result to newInstance, which calls the constructor. create() wraps a
 * provider, and newInstance accepts a ready use case.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadPlayerUseCase;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<LoadPlayerUseCase> loadPlayerUseCaseProvider;

  public PlayerViewModel_Factory(Provider<LoadPlayerUseCase> loadPlayerUseCaseProvider) {
    this.loadPlayerUseCaseProvider = loadPlayerUseCaseProvider;
  }

  @Override
  public PlayerViewModel get() {
    // The provider is queried on each call, so every get() returns a new view model.
    return newInstance(loadPlayerUseCaseProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<LoadPlayerUseCase> loadPlayerUseCaseProvider) {
    return new PlayerViewModel_Factory(loadPlayerUseCaseProvider);
  }

  public static PlayerViewModel newInstance(LoadPlayerUseCase loadPlayerUseCase) {
    return new PlayerViewModel(loadPlayerUseCase);
  }
}
