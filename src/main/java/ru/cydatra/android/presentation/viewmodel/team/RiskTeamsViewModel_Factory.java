/*
 * Builds RiskTeamsViewModel objects for Dagger from a stored provider of LoadRiskTeamsUseCase:
 * get() resolves that provider and goes through newInstance, which calls the constructor.
 */
package ru.cydatra.android.presentation.viewmodel.team;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadRiskTeamsUseCase;

public final class RiskTeamsViewModel_Factory implements Factory<RiskTeamsViewModel> {
  private final Provider<LoadRiskTeamsUseCase> loadRiskTeamsUseCaseProvider;

  public RiskTeamsViewModel_Factory(Provider<LoadRiskTeamsUseCase> loadRiskTeamsUseCaseProvider) {
    this.loadRiskTeamsUseCaseProvider = loadRiskTeamsUseCaseProvider;
  }

  @Override
  public RiskTeamsViewModel get() {
    // Every call asks the provider anew, so sharing of the use case between view models follows
    // that provider's scope.
    return newInstance(loadRiskTeamsUseCaseProvider.get());
  }

  public static RiskTeamsViewModel_Factory create(
      Provider<LoadRiskTeamsUseCase> loadRiskTeamsUseCaseProvider) {
    return new RiskTeamsViewModel_Factory(loadRiskTeamsUseCaseProvider);
  }

  public static RiskTeamsViewModel newInstance(LoadRiskTeamsUseCase loadRiskTeamsUseCase) {
    return new RiskTeamsViewModel(loadRiskTeamsUseCase);
  }
}
