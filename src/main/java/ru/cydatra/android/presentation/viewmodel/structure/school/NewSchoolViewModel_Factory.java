/*
 * Assembles a NewSchoolViewModel from three youth-player use cases: loading youth players, loading
 * youth player selections and adding a youth player. The constructor stores their providers. get()
 * resolves all three, in order, and passes them to newInstance, which calls the view-model
 * constructor. The dependency list is the same as the one SchoolViewModel_Factory takes, but the
 * result is a different view-model type.
 */
package ru.cydatra.android.presentation.viewmodel.structure.school;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.AddYouthPlayerUseCase;
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase;
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase;

public final class NewSchoolViewModel_Factory implements Factory<NewSchoolViewModel> {
  /**
   * Stored as a Provider so resolution waits until get() is invoked.
   */
  private final Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider;

  private final Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider;

  private final Provider<AddYouthPlayerUseCase> addYouthPlayerUseCaseProvider;

  public NewSchoolViewModel_Factory(
      Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider,
      Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider,
      Provider<AddYouthPlayerUseCase> addYouthPlayerUseCaseProvider) {
    this.loadYouthPlayersUseCaseProvider = loadYouthPlayersUseCaseProvider;
    this.loadYouthPlayerSelectionsUseCaseProvider = loadYouthPlayerSelectionsUseCaseProvider;
    this.addYouthPlayerUseCaseProvider = addYouthPlayerUseCaseProvider;
  }

  @Override
  public NewSchoolViewModel get() {
    // The order is fixed: load players, then load selections, then add player. A change to the
    // NewSchoolViewModel constructor signature must be reflected here and in newInstance.
    return newInstance(loadYouthPlayersUseCaseProvider.get(), loadYouthPlayerSelectionsUseCaseProvider.get(), addYouthPlayerUseCaseProvider.get());
  }

  public static NewSchoolViewModel_Factory create(
      Provider<LoadYouthPlayersUseCase> loadYouthPlayersUseCaseProvider,
      Provider<LoadYouthPlayerSelectionsUseCase> loadYouthPlayerSelectionsUseCaseProvider,
      Provider<AddYouthPlayerUseCase> addYouthPlayerUseCaseProvider) {
    return new NewSchoolViewModel_Factory(loadYouthPlayersUseCaseProvider, loadYouthPlayerSelectionsUseCaseProvider, addYouthPlayerUseCaseProvider);
  }

  /**
   * Builds the view model straight from already-resolved use cases, bypassing the providers
   * entirely.
   */
  public static NewSchoolViewModel newInstance(LoadYouthPlayersUseCase loadYouthPlayersUseCase,
      LoadYouthPlayerSelectionsUseCase loadYouthPlayerSelectionsUseCase,
      AddYouthPlayerUseCase addYouthPlayerUseCase) {
    return new NewSchoolViewModel(loadYouthPlayersUseCase, loadYouthPlayerSelectionsUseCase, addYouthPlayerUseCase);
  }
}
