/*
 * Assembles a StructureInfoViewModel from four use cases. They load structure upgrade time and
 * cost, youth players, youth player selections and the shop. The constructor only stores the four
 * providers. get() resolves each provider once, left to right, and hands the results to
 * newInstance, which invokes the view-model constructor. create() builds the factory from the same
 * four providers and does no other work.
 */
package ru.cydatra.android.presentation.viewmodel.structure;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadShopUseCase;
import ru.cydatra.android.domain.usecase.LoadStructureUpgradeTimeAndCostUseCase;
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase;
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase;

public final class StructureInfoViewModel_Factory implements Factory<StructureInfoViewModel> {
  /**
   * One of four providers. Field order mirrors the constructor so get() can forward values
   * positionally.
   */
  private final Provider<LoadStructureUpgradeTimeAndCostUseCase> loadStructureUpgradeTimeAndCostUseCaseProvider;

  private final Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider;

  private final Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider;

  private final Provider<LoadShopUseCase> loadShopUseCaseProvider;

  public StructureInfoViewModel_Factory(
      Provider<LoadStructureUpgradeTimeAndCostUseCase> loadStructureUpgradeTimeAndCostUseCaseProvider,
      Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider,
      Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider,
      Provider<LoadShopUseCase> loadShopUseCaseProvider) {
    this.loadStructureUpgradeTimeAndCostUseCaseProvider = loadStructureUpgradeTimeAndCostUseCaseProvider;
    this.loadYouthPlayersUseCaseProvider = loadYouthPlayersUseCaseProvider;
    this.loadYouthPlayerSelectionsUseCaseProvider = loadYouthPlayerSelectionsUseCaseProvider;
    this.loadShopUseCaseProvider = loadShopUseCaseProvider;
  }

  @Override
  public StructureInfoViewModel get() {
    // Java evaluates the four provider.get() calls left to right before newInstance runs. If any
    // provider throws, no view model is built and later providers are not consulted. Each call
    // produces a distinct view model instance.
    return newInstance(loadStructureUpgradeTimeAndCostUseCaseProvider.get(), loadYouthPlayersUseCaseProvider.get(), loadYouthPlayerSelectionsUseCaseProvider.get(), loadShopUseCaseProvider.get());
  }

  public static StructureInfoViewModel_Factory create(
      Provider<LoadStructureUpgradeTimeAndCostUseCase> loadStructureUpgradeTimeAndCostUseCaseProvider,
      Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider,
      Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider,
      Provider<LoadShopUseCase> loadShopUseCaseProvider) {
    return new StructureInfoViewModel_Factory(loadStructureUpgradeTimeAndCostUseCaseProvider, loadYouthPlayersUseCaseProvider, loadYouthPlayerSelectionsUseCaseProvider, loadShopUseCaseProvider);
  }

  /**
   * Static so callers that already hold resolved use cases can build the view model without a
   * factory. The parameter order is the contract with the StructureInfoViewModel constructor.
   */
  public static StructureInfoViewModel newInstance(
      LoadStructureUpgradeTimeAndCostUseCase loadStructureUpgradeTimeAndCostUseCase,
      LoadYouthPlayersUseCase loadYouthPlayersUseCase,
      LoadYouthPlayerSelectionsUseCase loadYouthPlayerSelectionsUseCase,
      LoadShopUseCase loadShopUseCase) {
    return new StructureInfoViewModel(loadStructureUpgradeTimeAndCostUseCase, loadYouthPlayersUseCase, loadYouthPlayerSelectionsUseCase, loadShopUseCase);
  }
}
