/*
 * Assembles a YouthPlayerSelectionViewModel from five use cases. They cancel a youth player
 * selection, add one, load youth players, load youth player selections and search for duplicate
 * youth players. The constructor stores the five providers. get() resolves them in that fixed
 * order and passes the values to newInstance, which invokes the view-model constructor. create()
 * builds the factory from the same providers. The field, parameter and argument orders all line up
 * with each other and with the view-model constructor.
 */
package ru.cydatra.android.presentation.viewmodel.structure.school;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.AddYouthPlayerSelectionUseCase;
import ru.cydatra.android.domain.usecase.CancelYouthPlayerSelectionUseCase;
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase;
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase;
import ru.cydatra.android.domain.usecase.SearchYouthPlayerDuplicatesUseCase;

public final class YouthPlayerSelectionViewModel_Factory implements Factory<YouthPlayerSelectionViewModel> {
  /**
   * Five providers are held, one per constructor argument, and none is resolved before get().
   */
  private final Provider<CancelYouthPlayerSelectionUseCase> cancelYouthPlayerSelectionUseCaseProvider;

  /**
   * Despite the save prefix in its name, this provider yields an AddYouthPlayerSelectionUseCase,
   * and that value fills the second view-model argument.
   */
  private final Provider<AddYouthPlayerSelectionUseCase> saveYouthPlayerSelectionUseCaseProvider;

  private final Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider;

  private final Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider;

  /**
   * Supplies the duplicate-search use case, which is the last argument passed to the view model.
   */
  private final Provider<SearchYouthPlayerDuplicatesUseCase> searchDuplicatesUseCaseProvider;

  /**
   * Only assigns fields, so building the factory triggers no dependency resolution.
   */
  public YouthPlayerSelectionViewModel_Factory(
      Provider<CancelYouthPlayerSelectionUseCase> cancelYouthPlayerSelectionUseCaseProvider,
      Provider<AddYouthPlayerSelectionUseCase> saveYouthPlayerSelectionUseCaseProvider,
      Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider,
      Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider,
      Provider<SearchYouthPlayerDuplicatesUseCase> searchDuplicatesUseCaseProvider) {
    this.cancelYouthPlayerSelectionUseCaseProvider = cancelYouthPlayerSelectionUseCaseProvider;
    this.saveYouthPlayerSelectionUseCaseProvider = saveYouthPlayerSelectionUseCaseProvider;
    this.loadYouthPlayersUseCaseProvider = loadYouthPlayersUseCaseProvider;
    this.loadYouthPlayerSelectionsUseCaseProvider = loadYouthPlayerSelectionsUseCaseProvider;
    this.searchDuplicatesUseCaseProvider = searchDuplicatesUseCaseProvider;
  }

  @Override
  public YouthPlayerSelectionViewModel get() {
    // All five providers are resolved left to right: cancel, add, load players, load selections,
    // search duplicates. An exception from any of them stops construction. Each successful call
    // yields a new view model.
    return newInstance(cancelYouthPlayerSelectionUseCaseProvider.get(), saveYouthPlayerSelectionUseCaseProvider.get(), loadYouthPlayersUseCaseProvider.get(), loadYouthPlayerSelectionsUseCaseProvider.get(), searchDuplicatesUseCaseProvider.get());
  }

  /**
   * Static builder with the same parameter order as the constructor. It performs no checks on the
   * providers it receives.
   */
  public static YouthPlayerSelectionViewModel_Factory create(
      Provider<CancelYouthPlayerSelectionUseCase> cancelYouthPlayerSelectionUseCaseProvider,
      Provider<AddYouthPlayerSelectionUseCase> saveYouthPlayerSelectionUseCaseProvider,
      Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider,
      Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider,
      Provider<SearchYouthPlayerDuplicatesUseCase> searchDuplicatesUseCaseProvider) {
    return new YouthPlayerSelectionViewModel_Factory(cancelYouthPlayerSelectionUseCaseProvider, saveYouthPlayerSelectionUseCaseProvider, loadYouthPlayersUseCaseProvider, loadYouthPlayerSelectionsUseCaseProvider, searchDuplicatesUseCaseProvider);
  }

  /**
   * Every parameter type is distinct, so reordering the arguments here fails type checking instead
   * of silently miswiring dependencies.
   */
  public static YouthPlayerSelectionViewModel newInstance(
      CancelYouthPlayerSelectionUseCase cancelYouthPlayerSelectionUseCase,
      AddYouthPlayerSelectionUseCase saveYouthPlayerSelectionUseCase,
      LoadYouthPlayersUseCase loadYouthPlayersUseCase,
      LoadYouthPlayerSelectionsUseCase loadYouthPlayerSelectionsUseCase,
      SearchYouthPlayerDuplicatesUseCase searchDuplicatesUseCase) {
    return new YouthPlayerSelectionViewModel(cancelYouthPlayerSelectionUseCase, saveYouthPlayerSelectionUseCase, loadYouthPlayersUseCase, loadYouthPlayerSelectionsUseCase, searchDuplicatesUseCase);
  }
}
