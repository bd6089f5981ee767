/*
 * Assembles a StaffInfoViewModel from three use cases: scout-settings updates, sending a player to
 * the doctor, and hiring staff. The constructor keeps one Provider per dependency. Each get() call
 * resolves all three providers and passes the results to newInstance, which calls the view-model
 * constructor directly. create() wraps the same providers for the graph.
 */
package ru.cydatra.android.presentation.viewmodel.staff;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.HireStaffUseCase;
import ru.cydatra.android.domain.usecase.SendPlayerToDoctorUseCase;
import ru.cydatra.android.domain.usecase.UpdateScoutSettingsUseCase;

public final class StaffInfoViewModel_Factory implements Factory<StaffInfoViewModel> {
  /**
   * Providers are stored instead of instances, so no use case is resolved until get() runs.
   */
  private final Provider<UpdateScoutSettingsUseCase> updateScoutSettingsUseCaseProvider;

  private final Provider<SendPlayerToDoctorUseCase> sendPlayerToDoctorUseCaseProvider;

  private final Provider<HireStaffUseCase> hireStaffUseCaseProvider;

  public StaffInfoViewModel_Factory(
      Provider<UpdateScoutSettingsUseCase> updateScoutSettingsUseCaseProvider,
      Provider<SendPlayerToDoctorUseCase> sendPlayerToDoctorUseCaseProvider,
      Provider<HireStaffUseCase> hireStaffUseCaseProvider) {
    this.updateScoutSettingsUseCaseProvider = updateScoutSettingsUseCaseProvider;
    this.sendPlayerToDoctorUseCaseProvider = sendPlayerToDoctorUseCaseProvider;
    this.hireStaffUseCaseProvider = hireStaffUseCaseProvider;
  }

  @Override
  public StaffInfoViewModel get() {
    // Nothing is cached here, so each call yields a new view model. Whether the use cases are
    // shared objects depends only on the bindings behind each provider.
    return newInstance(updateScoutSettingsUseCaseProvider.get(), sendPlayerToDoctorUseCaseProvider.get(), hireStaffUseCaseProvider.get());
  }

  public static StaffInfoViewModel_Factory create(
      Provider<UpdateScoutSettingsUseCase> updateScoutSettingsUseCaseProvider,
      Provider<SendPlayerToDoctorUseCase> sendPlayerToDoctorUseCaseProvider,
      Provider<HireStaffUseCase> hireStaffUseCaseProvider) {
    return new StaffInfoViewModel_Factory(updateScoutSettingsUseCaseProvider, sendPlayerToDoctorUseCaseProvider, hireStaffUseCaseProvider);
  }

  public static StaffInfoViewModel newInstance(
      UpdateScoutSettingsUseCase updateScoutSettingsUseCase,
      SendPlayerToDoctorUseCase sendPlayerToDoctorUseCase, HireStaffUseCase hireStaffUseCase) {
    return new StaffInfoViewModel(updateScoutSettingsUseCase, sendPlayerToDoctorUseCase, hireStaffUseCase);
  }
}
