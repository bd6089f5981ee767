/*
 * Assembles a SchoolViewModel from three youth-player use cases: loading youth players, loading
 * youth player selections and adding a youth player. The constructor stores one provider per use
 * case. get() resolves them in that order and forwards the values to newInstance, which calls the
 * SchoolViewModel constructor. create() returns a new factory over the same providers.
 */
package ru.cydatra.android.presentation.viewmodel.structure.school;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.AddYouthPlayerUseCase;
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase;
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase;

public final class SchoolViewModel_Factory implements Factory<SchoolViewModel> {
  /**
   * Kept as a Provider so the use case is obtained only when a view model is requested.
   */
  private final Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider;

  private final Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider;

  private final Provider<AddYouthPlayerUseCase> addYouthPlayerUseCaseProvider;

  public SchoolViewModel_Factory(Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider,
      Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider,
      Provider<AddYouthPlayerUseCase> addYouthPlayerUseCaseProvider) {
    this.loadYouthPlayersUseCaseProvider = loadYouthPlayersUseCaseProvider;
    this.loadYouthPlayerSelectionsUseCaseProvider = loadYouthPlayerSelectionsUseCaseProvider;
    this.addYouthPlayerUseCaseProvider = addYouthPlayerUseCaseProvider;
  }

  @Override
  public SchoolViewModel get() {
    // A new SchoolViewModel is returned on every call. The left-to-right resolution means a
    // failure in the first provider skips the other two.
    return newInstance(loadYouthPlayersUseCaseProvider.get(), loadYouthPlayerSelectionsUseCaseProvider.get(), addYouthPlayerUseCaseProvider.get());
  }

  public static SchoolViewModel_Factory create(
      Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider,
      Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider,
      Provider<AddYouthPlayerUseCase> addYouthPlayerUseCaseProvider) {
    return new SchoolViewModel_Factory(loadYouthPlayersUseCaseProvider, loadYouthPlayerSelectionsUseCaseProvider, addYouthPlayerUseCaseProvider);
  }

  /**
   * Lets callers with resolved use cases construct the view model directly. Its parameter order
   * must track the SchoolViewModel constructor.
   */
  public static SchoolViewModel newInstance(LoadYouthPlayersUseCase loadYouthPlayersUseCase,
      LoadYouthPlayerSelectionsUseCase loadYouthPlayerSelectionsUseCase,
      AddYouthPlayerUseCase addYouthPlayerUseCase) {
    return new SchoolViewModel(loadYouthPlayersUseCase, loadYouthPlayerSelectionsUseCase, addYouthPlayerUseCase);
  }
}
