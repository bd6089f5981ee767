/*
 * Builds RelatedClubsViewModel objects for Dagger: the factory stores a provider of
 * LoadRelatedClubsUseCase, get() draws a use case from it and passes it to newInstance, and
 * newInstance is the one spot that invokes the constructor.
 */
package ru.cydatra.android.presentation.viewmodel.team;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadRelatedClubsUseCase;

public final class RelatedClubsViewModel_Factory implements Factory<RelatedClubsViewModel> {
  private final Provider<LoadRelatedClubsUseCase> loadRelatedClubsUseCaseProvider;

  public RelatedClubsViewModel_Factory(
      Provider<LoadRelatedClubsUseCase> loadRelatedClubsUseCaseProvider) {
    this.loadRelatedClubsUseCaseProvider = loadRelatedClubsUseCaseProvider;
  }

  @Override
  public RelatedClubsViewModel get() {
    // The provider is queried on every call, so the use case each view model receives depends on
    // that provider's scope.
    return newInstance(loadRelatedClubsUseCaseProvider.get());
  }

  public static RelatedClubsViewModel_Factory create(
      Provider<LoadRelatedClubsUseCase> loadRelatedClubsUseCaseProvider) {
    return new RelatedClubsViewModel_Factory(loadRelatedClubsUseCaseProvider);
  }

  public static RelatedClubsViewModel newInstance(LoadRelatedClubsUseCase loadRelatedClubsUseCase) {
    return new RelatedClubsViewModel(loadRelatedClubsUseCase);
  }
}
