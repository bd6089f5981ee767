/*
 * Assembles a StructureWorksViewModel from two use cases, repairing a structure and upgrading one.
 * The providers are stored at construction and resolved on each get(). The resolved values go
 * through newInstance to the view-model constructor. create() is the static builder for the
 * factory.
 */
package ru.cydatra.android.presentation.viewmodel.structure;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.RepairStructureUseCase;
import ru.cydatra.android.domain.usecase.UpgradeStructureUseCase;

public final class StructureWorksViewModel_Factory implements Factory<StructureWorksViewModel> {
  private final Provider<RepairStructureUseCase> repairStructureUseCaseProvider;

  private final Provider<UpgradeStructureUseCase> upgradeStructureUseCaseProvider;

  public StructureWorksViewModel_Factory(
      Provider<RepairStructureUseCase> repairStructureUseCaseProvider,
      Provider<UpgradeStructureUseCase> upgradeStructureUseCaseProvider) {
    this.repairStructureUseCaseProvider = repairStructureUseCaseProvider;
    this.upgradeStructureUseCaseProvider = upgradeStructureUseCaseProvider;
  }

  @Override
  public StructureWorksViewModel get() {
    // Repair is resolved before upgrade. Each call returns a new view model, and nothing is kept
    // between calls.
    return newInstance(repairStructureUseCaseProvider.get(), upgradeStructureUseCaseProvider.get());
  }

  public static StructureWorksViewModel_Factory create(
      Provider<RepairStructureUseCase> repairStructureUseCaseProvider,
      Provider<UpgradeStructureUseCase> upgradeStructureUseCaseProvider) {
    return new StructureWorksViewModel_Factory(repairStructureUseCaseProvider, upgradeStructureUseCaseProvider);
  }

  public static StructureWorksViewModel newInstance(RepairStructureUseCase repairStructureUseCase,
      UpgradeStructureUseCase upgradeStructureUseCase) {
    return new StructureWorksViewModel(repairStructureUseCase, upgradeStructureUseCase);
  }
}
