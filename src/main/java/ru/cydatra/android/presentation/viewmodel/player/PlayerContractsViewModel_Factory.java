/*
 * Builds PlayerContractsViewModel objects for Dagger from three providers: contract viewing,
 * FirePlayer2UseCase and team player updating. get resolves all three once per call and hands them
 * to newInstance, so each call yields a new view model.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.FirePlayer2UseCase;
import ru.cydatra.android.domain.usecase.UpdateTeamPlayerUseCase;
import ru.cydatra.android.domain.usecase.ViewPlayerContractUseCase;

public final class PlayerContractsViewModel_Factory implements Factory<PlayerContractsViewModel> {
  private final Provider<ViewPlayerContractUseCase> viewPlayerContractUseCaseProvider;

  private final Provider<FirePlayer2UseCase> firePlayer2UseCaseProvider;

  private final Provider<UpdateTeamPlayerUseCase> updateTeamPlayerUseCaseProvider;

  public PlayerContractsViewModel_Factory(
      Provider<ViewPlayerContractUseCase> viewPlayerContractUseCaseProvider,
      Provider<FirePlayer2UseCase> firePlayer2UseCaseProvider,
      Provider<UpdateTeamPlayerUseCase> updateTeamPlayerUseCaseProvider) {
    this.viewPlayerContractUseCaseProvider = viewPlayerContractUseCaseProvider;
    this.firePlayer2UseCaseProvider = firePlayer2UseCaseProvider;
    this.updateTeamPlayerUseCaseProvider = updateTeamPlayerUseCaseProvider;
  }

  @Override
  public PlayerContractsViewModel get() {
    // Provider calls follow the order of the constructor's parameters. No value is cached here, so
    // whether instances are shared between calls depends entirely on how each provider is scoped.
    return newInstance(viewPlayerContractUseCaseProvider.get(), firePlayer2UseCaseProvider.get(), updateTeamPlayerUseCaseProvider.get());
  }

  public static PlayerContractsViewModel_Factory create(
      Provider<ViewPlayerContractUseCase> viewPlayerContractUseCaseProvider,
      Provider<FirePlayer2UseCase> firePlayer2UseCaseProvider,
      Provider<UpdateTeamPlayerUseCase> updateTeamPlayerUseCaseProvider) {
    return new PlayerContractsViewModel_Factory(viewPlayerContractUseCaseProvider, firePlayer2UseCaseProvider, updateTeamPlayerUseCaseProvider);
  }

  /**
   * Can also be used without providers when the three use cases are already at hand. get routes
   * through this method, so construction happens in one place.
   */
  public static PlayerContractsViewModel newInstance(
      ViewPlayerContractUseCase viewPlayerContractUseCase, FirePlayer2UseCase firePlayer2UseCase,
      UpdateTeamPlayerUseCase updateTeamPlayerUseCase) {
    return new PlayerContractsViewModel(viewPlayerContractUseCase, firePlayer2UseCase, updateTeamPlayerUseCase);
  }
}
