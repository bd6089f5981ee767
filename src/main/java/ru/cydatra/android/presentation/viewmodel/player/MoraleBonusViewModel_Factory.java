/*
 * Supplies MoraleBonusViewModel objects to Dagger from a provider of the morale info loader and a
 * provider of the morale-raising use case. get resolves both and passes them to newInstance.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.player.LoadMoraleInfoUseCase;
import ru.cydatra.android.domain.usecase.player.RaiseMoraleUseCase;

public final class MoraleBonusViewModel_Factory implements Factory<MoraleBonusViewModel> {
  private final Provider<LoadMoraleInfoUseCase> loadMoraleInfoUseCaseProvider;

  private final Provider<RaiseMoraleUseCase> raiseMoraleUseCaseProvider;

  public MoraleBonusViewModel_Factory(Provider<LoadMoraleInfoUseCase> loadMoraleInfoUseCaseProvider,
      Provider<RaiseMoraleUseCase> raiseMoraleUseCaseProvider) {
    this.loadMoraleInfoUseCaseProvider = loadMoraleInfoUseCaseProvider;
    this.raiseMoraleUseCaseProvider = raiseMoraleUseCaseProvider;
  }

  @Override
  public MoraleBonusViewModel get() {
    // Each call to get requests the info loader before the raise use case, and every call produces
    // a new view model.
    return newInstance(loadMoraleInfoUseCaseProvider.get(), raiseMoraleUseCaseProvider.get());
  }

  public static MoraleBonusViewModel_Factory create(
      Provider<LoadMoraleInfoUseCase> loadMoraleInfoUseCaseProvider,
      Provider<RaiseMoraleUseCase> raiseMoraleUseCaseProvider) {
    return new MoraleBonusViewModel_Factory(loadMoraleInfoUseCaseProvider, raiseMoraleUseCaseProvider);
  }

  /**
   * Can be called directly with existing instances, without going through the providers.
   */
  public static MoraleBonusViewModel newInstance(LoadMoraleInfoUseCase loadMoraleInfoUseCase,
      RaiseMoraleUseCase raiseMoraleUseCase) {
    return new MoraleBonusViewModel(loadMoraleInfoUseCase, raiseMoraleUseCase);
  }
}
