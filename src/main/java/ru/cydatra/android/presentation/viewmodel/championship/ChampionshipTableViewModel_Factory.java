/*
 * Builds ChampionshipTableViewModel instances for Dagger from five providers of table-loading and
 * server-state use cases. The constructor or the static create method stores the providers. Each
 * get() asks every provider for a value in constructor-argument order and passes the results to
 * newInstance, which calls the view model constructor. Providers are queried again on each get(),
 * so whether use case instances are shared depends on how each provider is scoped, not on this
 * class.
 */
package ru.cydatra.android.presentation.viewmodel.championship;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadServerStateUseCase;
import ru.cydatra.android.domain.usecase.LoadTableByFederationUseCase;
import ru.cydatra.android.domain.usecase.LoadTableByTeamUseCase;
import ru.cydatra.android.domain.usecase.LoadTableFromHtmlUseCase;
import ru.cydatra.android.domain.usecase.LoadTableUseCase;

public final class ChampionshipTableViewModel_Factory implements Factory<ChampionshipTableViewModel> {
  /**
   * Providers are held unresolved, so no use case is built until get() runs. All five fields are
   * final and set only by the constructor.
   */
  private final Provider<LoadTableByTeamUseCase> loadTableByTeamUseCaseProvider;

  private final Provider<LoadTableByFederationUseCase> loadTableByFederationUseCaseProvider;

  private final Provider<LoadTableUseCase> loadTableUseCaseProvider;

  private final Provider<LoadTableFromHtmlUseCase> loadTableFromHtmlUseCaseProvider;

  private final Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider;

  /**
   * Stores the providers without calling them or checking them for null. A null provider fails
   * only later, when get() dereferences it.
   */
  public ChampionshipTableViewModel_Factory(
      Provider<LoadTableByTeamUseCase> loadTableByTeamUseCaseProvider,
      Provider<LoadTableByFederationUseCase> loadTableByFederationUseCaseProvider,
      Provider<LoadTableUseCase> loadTableUseCaseProvider,
      Provider<LoadTableFromHtmlUseCase> loadTableFromHtmlUseCaseProvider,
      Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider) {
    this.loadTableByTeamUseCaseProvider = loadTableByTeamUseCaseProvider;
    this.loadTableByFederationUseCaseProvider = loadTableByFederationUseCaseProvider;
    this.loadTableUseCaseProvider = loadTableUseCaseProvider;
    this.loadTableFromHtmlUseCaseProvider = loadTableFromHtmlUseCaseProvider;
    this.loadServerStateUseCaseProvider = loadServerStateUseCaseProvider;
  }

  @Override
  public ChampionshipTableViewModel get() {
    // Java evaluates arguments left to right, so the team-table use case is resolved first and the
    // server-state use case last. An exception from any provider stops construction before
    // newInstance runs.
    return newInstance(loadTableByTeamUseCaseProvider.get(), loadTableByFederationUseCaseProvider.get(), loadTableUseCaseProvider.get(), loadTableFromHtmlUseCaseProvider.get(), loadServerStateUseCaseProvider.get());
  }

  public static ChampionshipTableViewModel_Factory create(
      Provider<LoadTableByTeamUseCase> loadTableByTeamUseCaseProvider,
      Provider<LoadTableByFederationUseCase> loadTableByFederationUseCaseProvider,
      Provider<LoadTableUseCase> loadTableUseCaseProvider,
      Provider<LoadTableFromHtmlUseCase> loadTableFromHtmlUseCaseProvider,
      Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider) {
    return new ChampionshipTableViewModel_Factory(loadTableByTeamUseCaseProvider, loadTableByFederationUseCaseProvider, loadTableUseCaseProvider, loadTableFromHtmlUseCaseProvider, loadServerStateUseCaseProvider);
  }

  /**
   * Lets a caller that already holds resolved use cases build the view model directly, without
   * going through providers.
   */
  public static ChampionshipTableViewModel newInstance(LoadTableByTeamUseCase loadTableByTeamUseCase,
      LoadTableByFederationUseCase loadTableByFederationUseCase,
      LoadTableUseCase loadTableUseCase, LoadTableFromHtmlUseCase loadTableFromHtmlUseCase,
      LoadServerStateUseCase loadServerStateUseCase) {
    return new ChampionshipTableViewModel(loadTableByTeamUseCase, loadTableByFederationUseCase, loadTableUseCase, loadTableFromHtmlUseCase, loadServerStateUseCase);
  }
}
