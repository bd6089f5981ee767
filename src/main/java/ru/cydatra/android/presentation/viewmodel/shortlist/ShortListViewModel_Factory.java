/*
 * Builds ShortListViewModel instances for Dagger from four use cases: loading the short list,
 * deleting from it, adding to it, and comparing players. The constructor stores one provider per
 * use case. get() asks each provider for an instance and hands all four to newInstance(), which
 * calls the view model constructor. create() wraps providers into a factory, while newInstance()
 * accepts ready-made use cases directly.
 */
package ru.cydatra.android.presentation.viewmodel.shortlist;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.shortlist.AddToShortListUseCase;
import ru.cydatra.android.domain.usecase.shortlist.ComparePlayersUseCase;
import ru.cydatra.android.domain.usecase.shortlist.DeleteFromShortListUseCase;
import ru.cydatra.android.domain.usecase.shortlist.LoadShortListUseCase;

public final class ShortListViewModel_Factory implements Factory<ShortListViewModel> {
  /**
   * Each use case sits behind its own provider, so none is obtained when the factory is built.
   * They are obtained only when get() runs, and again on every later call.
   */
  private final Provider<LoadShortListUseCase> loadShortListUseCaseProvider;

  private final Provider<DeleteFromShortListUseCase> deleteFromShortListUseCaseProvider;

  private final Provider<AddToShortListUseCase> addToShortListUseCaseProvider;

  private final Provider<ComparePlayersUseCase> comparePlayersUseCaseProvider;

  public ShortListViewModel_Factory(
      Provider<LoadShortListUseCase> loadShortListUseCaseProvider,
      Provider<DeleteFromShortListUseCase> deleteFromShortListUseCaseProvider,
      Provider<AddToShortListUseCase> addToShortListUseCaseProvider,
      Provider<ComparePlayersUseCase> comparePlayersUseCaseProvider) {
    this.loadShortListUseCaseProvider = loadShortListUseCaseProvider;
    this.deleteFromShortListUseCaseProvider = deleteFromShortListUseCaseProvider;
    this.addToShortListUseCaseProvider = addToShortListUseCaseProvider;
    this.comparePlayersUseCaseProvider = comparePlayersUseCaseProvider;
  }

  @Override
  public ShortListViewModel get() {
    // The providers are called left to right: load, delete, add, compare. Each call produces a new
    // view model with freshly requested use cases.
    return newInstance(loadShortListUseCaseProvider.get(), deleteFromShortListUseCaseProvider.get(), addToShortListUseCaseProvider.get(), comparePlayersUseCaseProvider.get());
  }

  public static ShortListViewModel_Factory create(
      Provider<LoadShortListUseCase> loadShortListUseCaseProvider,
      Provider<DeleteFromShortListUseCase> deleteFromShortListUseCaseProvider,
      Provider<AddToShortListUseCase> addToShortListUseCaseProvider,
      Provider<ComparePlayersUseCase> comparePlayersUseCaseProvider) {
    return new ShortListViewModel_Factory(loadShortListUseCaseProvider, deleteFromShortListUseCaseProvider, addToShortListUseCaseProvider, comparePlayersUseCaseProvider);
  }

  /**
   * Skips the providers entirely and takes already built use cases. The parameter order matches
   * the view model constructor.
   */
  public static ShortListViewModel newInstance(LoadShortListUseCase loadShortListUseCase,
      DeleteFromShortListUseCase deleteFromShortListUseCase,
      AddToShortListUseCase addToShortListUseCase, ComparePlayersUseCase comparePlayersUseCase) {
    return new ShortListViewModel(loadShortListUseCase, deleteFromShortListUseCase, addToShortListUseCase, comparePlayersUseCase);
  }
}
