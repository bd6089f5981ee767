/*
 * Supplies PlayerInfoViewModel objects to Dagger from providers of the transfer info loader and
 * the player stats loader. get resolves both and passes them to newInstance, which calls the
 * constructor.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadPlayerStatsUseCase;
import ru.cydatra.android.domain.usecase.LoadPlayerTransferInfoUseCase;

public final class PlayerInfoViewModel_Factory implements Factory<PlayerInfoViewModel> {
  private final Provider<LoadPlayerTransferInfoUseCase> loadPlayerTransferInfoUseCaseProvider;

  private final Provider<LoadPlayerStatsUseCase> loadPlayerStatsUseCaseProvider;

  public PlayerInfoViewModel_Factory(
      Provider<LoadPlayerTransferInfoUseCase> loadPlayerTransferInfoUseCaseProvider,
      Provider<LoadPlayerStatsUseCase> loadPlayerStatsUseCaseProvider) {
    this.loadPlayerTransferInfoUseCaseProvider = loadPlayerTransferInfoUseCaseProvider;
    this.loadPlayerStatsUseCaseProvider = loadPlayerStatsUseCaseProvider;
  }

  @Override
  public PlayerInfoViewModel get() {
    // Transfer info is requested before stats, matching the constructor's parameter order. A new
    // view model is created on each call, and no null check is done on the provider results.
    return newInstance(loadPlayerTransferInfoUseCaseProvider.get(), loadPlayerStatsUseCaseProvider.get());
  }

  /**
   * Static way to make the factory, storing the two providers unchanged.
   */
  public static PlayerInfoViewModel_Factory create(
      Provider<LoadPlayerTransferInfoUseCase> loadPlayerTransferInfoUseCaseProvider,
      Provider<LoadPlayerStatsUseCase> loadPlayerStatsUseCaseProvider) {
    return new PlayerInfoViewModel_Factory(loadPlayerTransferInfoUseCaseProvider, loadPlayerStatsUseCaseProvider);
  }

  public static PlayerInfoViewModel newInstance(
      LoadPlayerTransferInfoUseCase loadPlayerTransferInfoUseCase,
      LoadPlayerStatsUseCase loadPlayerStatsUseCase) {
    return new PlayerInfoViewModel(loadPlayerTransferInfoUseCase, loadPlayerStatsUseCase);
  }
}
