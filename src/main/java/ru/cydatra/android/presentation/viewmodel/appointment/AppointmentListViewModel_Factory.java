/*
 * Builds AppointmentListViewModel instances for Dagger from one dependency, a
 * RunAppointmentApplyFriendlyUseCase, which is looked up through its Provider on every request.
 */
package ru.cydatra.android.presentation.viewmodel.appointment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.RunAppointmentApplyFriendlyUseCase;

public final class AppointmentListViewModel_Factory implements Factory<AppointmentListViewModel> {
  private final Provider<RunAppointmentApplyFriendlyUseCase> runAppointmentApplyFriendlyUseCaseProvider;

  public AppointmentListViewModel_Factory(
      Provider<RunAppointmentApplyFriendlyUseCase> runAppointmentApplyFriendlyUseCaseProvider) {
    this.runAppointmentApplyFriendlyUseCaseProvider = runAppointmentApplyFriendlyUseCaseProvider;
  }

  /**
   * The provider is asked on every call and nothing is cached, so each call yields a new view
   * model. Whether the use case itself is shared depends on how its provider is scoped.
   */
  @Override
  public AppointmentListViewModel get() {
    return newInstance(runAppointmentApplyFriendlyUseCaseProvider.get());
  }

  public static AppointmentListViewModel_Factory create(
      Provider<RunAppointmentApplyFriendlyUseCase> runAppointmentApplyFriendlyUseCaseProvider) {
    return new AppointmentListViewModel_Factory(runAppointmentApplyFriendlyUseCaseProvider);
  }

  public static AppointmentListViewModel newInstance(
      RunAppointmentApplyFriendlyUseCase runAppointmentApplyFriendlyUseCase) {
    return new AppointmentListViewModel(runAppointmentApplyFriendlyUseCase);
  }
}
