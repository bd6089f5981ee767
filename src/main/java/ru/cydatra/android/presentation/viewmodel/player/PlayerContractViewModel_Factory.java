/*
 * Builds PlayerContractViewModel objects for Dagger from four providers: contract signing,
 * FirePlayerUseCase, FirePlayer2UseCase and team player updating. The providers are kept from
 * construction and resolved only inside get, one instance each per call. The four values are then
 * passed in constructor order to newInstance, which returns a new view model.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.FirePlayer2UseCase;
import ru.cydatra.android.domain.usecase.FirePlayerUseCase;
import ru.cydatra.android.domain.usecase.SignPlayerContractUseCase;
import ru.cydatra.android.domain.usecase.UpdateTeamPlayerUseCase;

public final class PlayerContractViewModel_Factory implements Factory<PlayerContractViewModel> {
  private final Provider<SignPlayerContractUseCase> signPlayerContractUseCaseProvider;

  private final Provider<FirePlayerUseCase> firePlayerUseCaseProvider;

  private final Provider<FirePlayer2UseCase> firePlayer2UseCaseProvider;

  private final Provider<UpdateTeamPlayerUseCase> updateTeamPlayerUseCaseProvider;

  public PlayerContractViewModel_Factory(
      Provider<SignPlayerContractUseCase> signPlayerContractUseCaseProvider,
      Provider<FirePlayerUseCase> firePlayerUseCaseProvider,
      Provider<FirePlayer2UseCase> firePlayer2UseCaseProvider,
      Provider<UpdateTeamPlayerUseCase> updateTeamPlayerUseCaseProvider) {
    this.signPlayerContractUseCaseProvider = signPlayerContractUseCaseProvider;
    this.firePlayerUseCaseProvider = firePlayerUseCaseProvider;
    this.firePlayer2UseCaseProvider = firePlayer2UseCaseProvider;
    this.updateTeamPlayerUseCaseProvider = updateTeamPlayerUseCaseProvider;
  }

  @Override
  public PlayerContractViewModel get() {
    // FirePlayerUseCase and FirePlayer2UseCase are separate types with separate providers, so each
    // reaches its own constructor parameter. All four providers are requested on every call.
    return newInstance(signPlayerContractUseCaseProvider.get(), firePlayerUseCaseProvider.get(), firePlayer2UseCaseProvider.get(), updateTeamPlayerUseCaseProvider.get());
  }

  /**
   * Static way to make the factory; the arguments go to the constructor unchanged and in the same
   * order.
   */
  public static PlayerContractViewModel_Factory create(
      Provider<SignPlayerContractUseCase> signPlayerContractUseCaseProvider,
      Provider<FirePlayerUseCase> firePlayerUseCaseProvider,
      Provider<FirePlayer2UseCase> firePlayer2UseCaseProvider,
      Provider<UpdateTeamPlayerUseCase> updateTeamPlayerUseCaseProvider) {
    return new PlayerContractViewModel_Factory(signPlayerContractUseCaseProvider, firePlayerUseCaseProvider, firePlayer2UseCaseProvider, updateTeamPlayerUseCaseProvider);
  }

  /**
   * Parameter order mirrors the view model's constructor. Because every type differs, reordering
   * one without the other fails to compile rather than mixing up the use cases.
   */
  public static PlayerContractViewModel newInstance(
      SignPlayerContractUseCase signPlayerContractUseCase, FirePlayerUseCase firePlayerUseCase,
      FirePlayer2UseCase firePlayer2UseCase, UpdateTeamPlayerUseCase updateTeamPlayerUseCase) {
    return new PlayerContractViewModel(signPlayerContractUseCase, firePlayerUseCase, firePlayer2UseCase, updateTeamPlayerUseCase);
  }
}
