/*
 * Builds SelectTeamViewModel objects for Dagger from four stored providers: a team repository, a
 * team list parser, a take-team use case and a free-teams use case. get() resolves every provider
 * once per call and forwards the results to newInstance, which calls the constructor with them in
 * that same order. create() is the static route for building the factory itself.
 */
package ru.cydatra.android.presentation.viewmodel.team;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.modelparser.TeamListModelParser;
import ru.cydatra.android.domain.repository.TeamRepository;
import ru.cydatra.android.domain.usecase.LoadFreeTeamsUseCase;
import ru.cydatra.shared.domain.usecase.TakeTeamUseCase;

public final class SelectTeamViewModel_Factory implements Factory<SelectTeamViewModel> {
  private final Provider<TeamRepository> teamRepositoryProvider;

  private final Provider<TeamListModelParser> teamListModelParserProvider;

  private final Provider<TakeTeamUseCase> takeTeamUseCaseProvider;

  private final Provider<LoadFreeTeamsUseCase> loadFreeTeamsUseCaseProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until get(), so building the
   * factory does no work on the dependencies.
   */
  public SelectTeamViewModel_Factory(Provider<TeamRepository> teamRepositoryProvider,
      Provider<TeamListModelParser> teamListModelParserProvider,
      Provider<TakeTeamUseCase> takeTeamUseCaseProvider,
      Provider<LoadFreeTeamsUseCase> loadFreeTeamsUseCaseProvider) {
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.teamListModelParserProvider = teamListModelParserProvider;
    this.takeTeamUseCaseProvider = takeTeamUseCaseProvider;
    this.loadFreeTeamsUseCaseProvider = loadFreeTeamsUseCaseProvider;
  }

  @Override
  public SelectTeamViewModel get() {
    // Java evaluates arguments left to right, so the dependencies are obtained in the order
    // repository, parser, take-team, free-teams.
    return newInstance(teamRepositoryProvider.get(), teamListModelParserProvider.get(), takeTeamUseCaseProvider.get(), loadFreeTeamsUseCaseProvider.get());
  }

  public static SelectTeamViewModel_Factory create(
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<TeamListModelParser> teamListModelParserProvider,
      Provider<TakeTeamUseCase> takeTeamUseCaseProvider,
      Provider<LoadFreeTeamsUseCase> loadFreeTeamsUseCaseProvider) {
    return new SelectTeamViewModel_Factory(teamRepositoryProvider, teamListModelParserProvider, takeTeamUseCaseProvider, loadFreeTeamsUseCaseProvider);
  }

  public static SelectTeamViewModel newInstance(TeamRepository teamRepository,
      TeamListModelParser teamListModelParser, TakeTeamUseCase takeTeamUseCase,
      LoadFreeTeamsUseCase loadFreeTeamsUseCase) {
    return new SelectTeamViewModel(teamRepository, teamListModelParser, takeTeamUseCase, loadFreeTeamsUseCase);
  }
}
