/*
 * Builds PlayersByCountryViewModel for Dagger from a load-players-by-country use case. The factory
 * keeps a provider, and get() resolves it and hands the use case to newInstance, which runs the
 * view model constructor. create() is the static way to wrap a provider, and newInstance is for
 * callers that already have the use case.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.player.LoadPlayersByCountryUseCase;

public final class PlayersByCountryViewModel_Factory implements Factory<PlayersByCountryViewModel> {
  private final Provider<LoadPlayersByCountryUseCase> loadPlayersByCountryUseCaseProvider;

  public PlayersByCountryViewModel_Factory(
      Provider<LoadPlayersByCountryUseCase> loadPlayersByCountryUseCaseProvider) {
    // Only the provider is stored, so building the factory does not create the use case.
    this.loadPlayersByCountryUseCaseProvider = loadPlayersByCountryUseCaseProvider;
  }

  @Override
  public PlayersByCountryViewModel get() {
    // Each call resolves the provider again and yields a new view model.
    return newInstance(loadPlayersByCountryUseCaseProvider.get());
  }

  public static PlayersByCountryViewModel_Factory create(
      Provider<LoadPlayersByCountryUseCase> loadPlayersByCountryUseCaseProvider) {
    return new PlayersByCountryViewModel_Factory(loadPlayersByCountryUseCaseProvider);
  }

  public static PlayersByCountryViewModel newInstance(
      LoadPlayersByCountryUseCase loadPlayersByCountryUseCase) {
    return new PlayersByCountryViewModel(loadPlayersByCountryUseCase);
  }
}
