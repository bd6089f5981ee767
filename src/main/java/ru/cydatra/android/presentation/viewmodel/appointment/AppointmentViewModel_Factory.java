/*
 * Supplies AppointmentViewModel instances to Dagger from four dependencies: the friendly-match and
 * training-match use cases, the generation loader and the SessionData. The constructor stores one
 * Provider per dependency. get() resolves all four and passes them to newInstance, while create is
 * the static entry point that wraps the same providers. Nothing is cached, so each get() builds a
 * fresh view model.
 */
package ru.cydatra.android.presentation.viewmodel.appointment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadGenerationUseCase;
import ru.cydatra.android.domain.usecase.RunAppointmentFriendlyMatchUseCase;
import ru.cydatra.android.domain.usecase.RunAppointmentTrainingMatchUseCase;
import ru.cydatra.android.model.SessionData;

public final class AppointmentViewModel_Factory implements Factory<AppointmentViewModel> {
  private final Provider<RunAppointmentFriendlyMatchUseCase> runAppointmentFriendlyMatchUseCaseProvider;

  private final Provider<RunAppointmentTrainingMatchUseCase> runAppointmentTrainingMatchUseCaseProvider;

  private final Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider;

  /**
   * Session data arrives through a Provider just like the use cases. If that binding is scoped,
   * every view model built here receives the same SessionData object.
   */
  private final Provider<SessionData> sessionDataProvider;

  public AppointmentViewModel_Factory(
      Provider<RunAppointmentFriendlyMatchUseCase> runAppointmentFriendlyMatchUseCaseProvider,
      Provider<RunAppointmentTrainingMatchUseCase> runAppointmentTrainingMatchUseCaseProvider,
      Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider,
      Provider<SessionData> sessionDataProvider) {
    this.runAppointmentFriendlyMatchUseCaseProvider = runAppointmentFriendlyMatchUseCaseProvider;
    this.runAppointmentTrainingMatchUseCaseProvider = runAppointmentTrainingMatchUseCaseProvider;
    this.loadGenerationUseCaseProvider = loadGenerationUseCaseProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in field order: friendly
   * match, training match, generation, then session data. If one of them throws, construction
   * stops before the later providers are asked.
   */
  @Override
  public AppointmentViewModel get() {
    return newInstance(runAppointmentFriendlyMatchUseCaseProvider.get(), runAppointmentTrainingMatchUseCaseProvider.get(), loadGenerationUseCaseProvider.get(), sessionDataProvider.get());
  }

  public static AppointmentViewModel_Factory create(
      Provider<RunAppointmentFriendlyMatchUseCase> runAppointmentFriendlyMatchUseCaseProvider,
      Provider<RunAppointmentTrainingMatchUseCase> runAppointmentTrainingMatchUseCaseProvider,
      Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider,
      Provider<SessionData> sessionDataProvider) {
    return new AppointmentViewModel_Factory(runAppointmentFriendlyMatchUseCaseProvider, runAppointmentTrainingMatchUseCaseProvider, loadGenerationUseCaseProvider, sessionDataProvider);
  }

  /**
   * The arguments must follow the AppointmentViewModel constructor's order. get() funnels through
   * here, so a constructor change must be mirrored here and in create.
   */
  public static AppointmentViewModel newInstance(
      RunAppointmentFriendlyMatchUseCase runAppointmentFriendlyMatchUseCase,
      RunAppointmentTrainingMatchUseCase runAppointmentTrainingMatchUseCase,
      LoadGenerationUseCase loadGenerationUseCase, SessionData sessionData) {
    return new AppointmentViewModel(runAppointmentFriendlyMatchUseCase, runAppointmentTrainingMatchUseCase, loadGenerationUseCase, sessionData);
  }
}
