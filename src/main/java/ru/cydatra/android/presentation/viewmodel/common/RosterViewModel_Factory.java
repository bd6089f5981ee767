/*
 * Builds RosterViewModel instances for Dagger from six use case providers and a SessionData
 * provider. The constructor or the static create method stores the providers. Each get() asks
 * every provider for a value, in the order the constructor declares them, and hands the results to
 * newInstance, which calls the RosterViewModel constructor. Because the providers are queried on
 * every get(), each call produces a fresh view model. Whether SessionData or any use case is
 * shared follows from how its provider is scoped.
 */
package ru.cydatra.android.presentation.viewmodel.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadFriendlyAppointmentUseCase;
import ru.cydatra.android.domain.usecase.LoadFutureGamesUseCase;
import ru.cydatra.android.domain.usecase.LoadGenerationUseCase;
import ru.cydatra.android.domain.usecase.LoadMatchReportUseCase;
import ru.cydatra.android.domain.usecase.LoadTrainingAppointmentUseCase;
import ru.cydatra.android.model.SessionData;
import ru.cydatra.shared.domain.usecase.LoadServerStateUseCase;

public final class RosterViewModel_Factory implements Factory<RosterViewModel> {
  private final Provider<LoadFriendlyAppointmentUseCase> loadFriendlyAppointmentUseCaseProvider;

  private final Provider<LoadTrainingAppointmentUseCase> loadTrainingAppointmentUseCaseProvider;

  private final Provider<LoadFutureGamesUseCase> loadFutureGamesUseCaseProvider;

  /**
   * This LoadServerStateUseCase is the ru.cydatra.shared.domain.usecase type. It is distinct from
   * the ru.cydatra.android.domain.usecase one used by ChampionshipTableViewModel_Factory, and the
   * two cannot be swapped.
   */
  private final Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider;

  private final Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider;

  private final Provider<LoadMatchReportUseCase> loadMatchReportUseCaseProvider;

  /**
   * SessionData is the only dependency here that is not a use case. It is resolved and passed in
   * the same way as the others.
   */
  private final Provider<SessionData> sessionDataProvider;

  /**
   * Parameter order is fixed and mirrored by create and newInstance. LoadServerStateUseCase sits
   * fourth, between the future-games and generation use cases.
   */
  public RosterViewModel_Factory(
      Provider<LoadFriendlyAppointmentUseCase> loadFriendlyAppointmentUseCaseProvider,
      Provider<LoadTrainingAppointmentUseCase> loadTrainingAppointmentUseCaseProvider,
      Provider<LoadFutureGamesUseCase> loadFutureGamesUseCaseProvider,
      Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider,
      Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider,
      Provider<LoadMatchReportUseCase> loadMatchReportUseCaseProvider,
      Provider<SessionData> sessionDataProvider) {
    this.loadFriendlyAppointmentUseCaseProvider = loadFriendlyAppointmentUseCaseProvider;
    this.loadTrainingAppointmentUseCaseProvider = loadTrainingAppointmentUseCaseProvider;
    this.loadFutureGamesUseCaseProvider = loadFutureGamesUseCaseProvider;
    this.loadServerStateUseCaseProvider = loadServerStateUseCaseProvider;
    this.loadGenerationUseCaseProvider = loadGenerationUseCaseProvider;
    this.loadMatchReportUseCaseProvider = loadMatchReportUseCaseProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public RosterViewModel get() {
    // The seven provider calls run left to right, so SessionData is resolved last. An exception
    // from any provider aborts construction before newInstance runs.
    return newInstance(loadFriendlyAppointmentUseCaseProvider.get(), loadTrainingAppointmentUseCaseProvider.get(), loadFutureGamesUseCaseProvider.get(), loadServerStateUseCaseProvider.get(), loadGenerationUseCaseProvider.get(), loadMatchReportUseCaseProvider.get(), sessionDataProvider.get());
  }

  public static RosterViewModel_Factory create(
      Provider<LoadFriendlyAppointmentUseCase> loadFriendlyAppointmentUseCaseProvider,
      Provider<LoadTrainingAppointmentUseCase> loadTrainingAppointmentUseCaseProvider,
      Provider<LoadFutureGamesUseCase> loadFutureGamesUseCaseProvider,
      Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider,
      Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider,
      Provider<LoadMatchReportUseCase> loadMatchReportUseCaseProvider,
      Provider<SessionData> sessionDataProvider) {
    return new RosterViewModel_Factory(loadFriendlyAppointmentUseCaseProvider, loadTrainingAppointmentUseCaseProvider, loadFutureGamesUseCaseProvider, loadServerStateUseCaseProvider, loadGenerationUseCaseProvider, loadMatchReportUseCaseProvider, sessionDataProvider);
  }

  /**
   * Takes resolved dependencies directly, for callers that build a RosterViewModel without
   * providers. The LoadServerStateUseCase argument must be the ru.cydatra.shared.domain.usecase
   * type imported here.
   */
  public static RosterViewModel newInstance(
      LoadFriendlyAppointmentUseCase loadFriendlyAppointmentUseCase,
      LoadTrainingAppointmentUseCase loadTrainingAppointmentUseCase,
      LoadFutureGamesUseCase loadFutureGamesUseCase,
      LoadServerStateUseCase loadServerStateUseCase,
      LoadGenerationUseCase loadGenerationUseCase,
      LoadMatchReportUseCase loadMatchReportUseCase, SessionData sessionData) {
    return new RosterViewModel(loadFriendlyAppointmentUseCase, loadTrainingAppointmentUseCase, loadFutureGamesUseCase, loadServerStateUseCase, loadGenerationUseCase, loadMatchReportUseCase, sessionData);
  }
}
