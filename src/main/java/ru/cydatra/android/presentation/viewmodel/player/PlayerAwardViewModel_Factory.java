/*
 * Supplies PlayerAwardViewModel objects to Dagger, each wrapping the award-giving use case taken
 * from its provider.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.GivePlayerAwardUseCase;

public final class PlayerAwardViewModel_Factory implements Factory<PlayerAwardViewModel> {
  private final Provider<GivePlayerAwardUseCase> givePlayerAwardUseCaseProvider;

  public PlayerAwardViewModel_Factory(
      Provider<GivePlayerAwardUseCase> givePlayerAwardUseCaseProvider) {
    this.givePlayerAwardUseCaseProvider = givePlayerAwardUseCaseProvider;
  }

  @Override
  public PlayerAwardViewModel get() {
    // Asks the provider afresh on each call and always constructs a new view model, with no null
    // check on the provider's result.
    return newInstance(givePlayerAwardUseCaseProvider.get());
  }

  public static PlayerAwardViewModel_Factory create(
      Provider<GivePlayerAwardUseCase> givePlayerAwardUseCaseProvider) {
    return new PlayerAwardViewModel_Factory(givePlayerAwardUseCaseProvider);
  }

  /**
   * Direct route for building the view model with an existing use case.
   */
  public static PlayerAwardViewModel newInstance(GivePlayerAwardUseCase givePlayerAwardUseCase) {
    return new PlayerAwardViewModel(givePlayerAwardUseCase);
  }
}
