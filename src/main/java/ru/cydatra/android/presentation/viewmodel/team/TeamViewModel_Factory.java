/*
 * Builds TeamViewModel objects for Dagger from nine stored providers, one for each use case the
 * view model takes. The constructor only stores them. get() resolves each provider once per call,
 * left to right, and passes the results to newInstance, which hands them positionally to the
 * TeamViewModel constructor. create() has the same parameters as the constructor, so callers can
 * obtain a factory without using new.
 */
package ru.cydatra.android.presentation.viewmodel.team;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadCupInfoUseCase;
import ru.cydatra.android.domain.usecase.LoadPlayerTrainingsUseCase;
import ru.cydatra.android.domain.usecase.LoadPlayersByIdsUseCase;
import ru.cydatra.android.domain.usecase.LoadSponsorHistoryUseCase;
import ru.cydatra.android.domain.usecase.LoadStaffListUseCase;
import ru.cydatra.android.domain.usecase.LoadStructuresUseCase;
import ru.cydatra.android.domain.usecase.LoadTableByTeamUseCase;
import ru.cydatra.android.domain.usecase.UpdateAllTeamPlayersUseCase;
import ru.cydatra.shared.domain.usecase.LoadTeamUseCase;

public final class TeamViewModel_Factory implements Factory<TeamViewModel> {
  private final Provider<LoadStaffListUseCase> loadStaffListUseCaseProvider;

  private final Provider<LoadPlayerTrainingsUseCase> loadPlayerTrainingsUseCaseProvider;

  private final Provider<LoadSponsorHistoryUseCase> loadSponsorHistoryUseCaseProvider;

  /**
   * The field is named loadTableUseCaseProvider while its type is LoadTableByTeamUseCase; the same
   * name is used for the matching parameter in the constructor, create() and newInstance, so
   * search by that name rather than by the type.
   */
  private final Provider<LoadTableByTeamUseCase> loadTableUseCaseProvider;

  private final Provider<LoadCupInfoUseCase> loadCupInfoUseCaseProvider;

  private final Provider<LoadStructuresUseCase> loadStructuresUseCaseProvider;

  /**
   * LoadTeamUseCase comes from the shared domain package, unlike the other eight use cases, which
   * come from the android domain package.
   */
  private final Provider<LoadTeamUseCase> loadTeamUseCaseProvider;

  private final Provider<UpdateAllTeamPlayersUseCase> updateAllTeamPlayersUseCaseProvider;

  private final Provider<LoadPlayersByIdsUseCase> loadPlayersByIdsUseCaseProvider;

  /**
   * Parameter order here, in create(), in get() and in newInstance must stay aligned, since each
   * passes the nine values positionally to the next.
   */
  public TeamViewModel_Factory(Provider<LoadStaffListUseCase> loadStaffListUseCaseProvider,
      Provider<LoadPlayerTrainingsUseCase> loadPlayerTrainingsUseCaseProvider,
      Provider<LoadSponsorHistoryUseCase> loadSponsorHistoryUseCaseProvider,
      Provider<LoadTableByTeamUseCase> loadTableUseCaseProvider,
      Provider<LoadCupInfoUseCase> loadCupInfoUseCaseProvider,
      Provider<LoadStructuresUseCase> loadStructuresUseCaseProvider,
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider,
      Provider<UpdateAllTeamPlayersUseCase> updateAllTeamPlayersUseCaseProvider,
      Provider<LoadPlayersByIdsUseCase> loadPlayersByIdsUseCaseProvider) {
    this.loadStaffListUseCaseProvider = loadStaffListUseCaseProvider;
    this.loadPlayerTrainingsUseCaseProvider = loadPlayerTrainingsUseCaseProvider;
    this.loadSponsorHistoryUseCaseProvider = loadSponsorHistoryUseCaseProvider;
    this.loadTableUseCaseProvider = loadTableUseCaseProvider;
    this.loadCupInfoUseCaseProvider = loadCupInfoUseCaseProvider;
    this.loadStructuresUseCaseProvider = loadStructuresUseCaseProvider;
    this.loadTeamUseCaseProvider = loadTeamUseCaseProvider;
    this.updateAllTeamPlayersUseCaseProvider = updateAllTeamPlayersUseCaseProvider;
    this.loadPlayersByIdsUseCaseProvider = loadPlayersByIdsUseCaseProvider;
  }

  @Override
  public TeamViewModel get() {
    // All nine providers are resolved before the view model exists, so an exception from any one
    // of them stops construction; a later call asks every provider again.
    return newInstance(loadStaffListUseCaseProvider.get(), loadPlayerTrainingsUseCaseProvider.get(), loadSponsorHistoryUseCaseProvider.get(), loadTableUseCaseProvider.get(), loadCupInfoUseCaseProvider.get(), loadStructuresUseCaseProvider.get(), loadTeamUseCaseProvider.get(), updateAllTeamPlayersUseCaseProvider.get(), loadPlayersByIdsUseCaseProvider.get());
  }

  public static TeamViewModel_Factory create(
      Provider<LoadStaffListUseCase> loadStaffListUseCaseProvider,
      Provider<LoadPlayerTrainingsUseCase> loadPlayerTrainingsUseCaseProvider,
      Provider<LoadSponsorHistoryUseCase> loadSponsorHistoryUseCaseProvider,
      Provider<LoadTableByTeamUseCase> loadTableUseCaseProvider,
      Provider<LoadCupInfoUseCase> loadCupInfoUseCaseProvider,
      Provider<LoadStructuresUseCase> loadStructuresUseCaseProvider,
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider,
      Provider<UpdateAllTeamPlayersUseCase> updateAllTeamPlayersUseCaseProvider,
      Provider<LoadPlayersByIdsUseCase> loadPlayersByIdsUseCaseProvider) {
    // Takes the same nine providers in the constructor's order; create() adds no checks of its
    // own.
    return new TeamViewModel_Factory(loadStaffListUseCaseProvider, loadPlayerTrainingsUseCaseProvider, loadSponsorHistoryUseCaseProvider, loadTableUseCaseProvider, loadCupInfoUseCaseProvider, loadStructuresUseCaseProvider, loadTeamUseCaseProvider, updateAllTeamPlayersUseCaseProvider, loadPlayersByIdsUseCaseProvider);
  }

  public static TeamViewModel newInstance(LoadStaffListUseCase loadStaffListUseCase,
      LoadPlayerTrainingsUseCase loadPlayerTrainingsUseCase,
      LoadSponsorHistoryUseCase loadSponsorHistoryUseCase,
      LoadTableByTeamUseCase loadTableUseCase, LoadCupInfoUseCase loadCupInfoUseCase,
      LoadStructuresUseCase loadStructuresUseCase, LoadTeamUseCase loadTeamUseCase,
      UpdateAllTeamPlayersUseCase updateAllTeamPlayersUseCase,
      LoadPlayersByIdsUseCase loadPlayersByIdsUseCase) {
    // Arguments reach TeamViewModel in the order they arrive; if the constructor's parameter list
    // changes, this call, get() and both signatures above must change with it.
    return new TeamViewModel(loadStaffListUseCase, loadPlayerTrainingsUseCase, loadSponsorHistoryUseCase, loadTableUseCase, loadCupInfoUseCase, loadStructuresUseCase, loadTeamUseCase, updateAllTeamPlayersUseCase, loadPlayersByIdsUseCase);
  }
}
