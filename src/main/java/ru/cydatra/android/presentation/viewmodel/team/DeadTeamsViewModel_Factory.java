/*
 * Builds DeadTeamsViewModel objects for Dagger from a stored provider of LoadDeadTeamsUseCase:
 * get() resolves that provider and goes through newInstance, which calls the constructor.
 */
package ru.cydatra.android.presentation.viewmodel.team;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadDeadTeamsUseCase;

public final class DeadTeamsViewModel_Factory implements Factory<DeadTeamsViewModel> {
  private final Provider<LoadDeadTeamsUseCase> loadDeadTeamsUseCaseProvider;

  public DeadTeamsViewModel_Factory(Provider<LoadDeadTeamsUseCase> loadDeadTeamsUseCaseProvider) {
    this.loadDeadTeamsUseCaseProvider = loadDeadTeamsUseCaseProvider;
  }

  @Override
  public DeadTeamsViewModel get() {
    // The provider is asked again on every call, so whether two view models share one use case
    // depends on how that provider is scoped.
    return newInstance(loadDeadTeamsUseCaseProvider.get());
  }

  public static DeadTeamsViewModel_Factory create(
      Provider<LoadDeadTeamsUseCase> loadDeadTeamsUseCaseProvider) {
    return new DeadTeamsViewModel_Factory(loadDeadTeamsUseCaseProvider);
  }

  public static DeadTeamsViewModel newInstance(LoadDeadTeamsUseCase loadDeadTeamsUseCase) {
    return new DeadTeamsViewModel(loadDeadTeamsUseCase);
  }
}
