/*
 * Builds PlayerSearchViewModel for Dagger from a player-search use case. The factory stores a
 * provider, and get() resolves that provider and forwards the result to newInstance, which invokes
 * the view model constructor. Callers use create() to wrap a provider, or newInstance when the use
 * case is already in hand.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.player.SearchPlayersUseCase;

public final class PlayerSearchViewModel_Factory implements Factory<PlayerSearchViewModel> {
  private final Provider<SearchPlayersUseCase> searchPlayersUseCaseProvider;

  public PlayerSearchViewModel_Factory(
      Provider<SearchPlayersUseCase> searchPlayersUseCaseProvider) {
    this.searchPlayersUseCaseProvider = searchPlayersUseCaseProvider;
  }

  @Override
  public PlayerSearchViewModel get() {
    // A new view model is built on every get(); whether the use case is shared depends on the
    // scope of its own binding.
    return newInstance(searchPlayersUseCaseProvider.get());
  }

  public static PlayerSearchViewModel_Factory create(
      Provider<SearchPlayersUseCase> searchPlayersUseCaseProvider) {
    return new PlayerSearchViewModel_Factory(searchPlayersUseCaseProvider);
  }

  public static PlayerSearchViewModel newInstance(SearchPlayersUseCase searchPlayersUseCase) {
    return new PlayerSearchViewModel(searchPlayersUseCase);
  }
}
