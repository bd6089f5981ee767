/*
 * Supplies NewsArticleViewModel objects to Dagger. get takes the manager loader from its provider
 * and passes it through newInstance to the constructor.
 */
package ru.cydatra.android.presentation.viewmodel.news;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadManagerUseCase;

public final class NewsArticleViewModel_Factory implements Factory<NewsArticleViewModel> {
  private final Provider<LoadManagerUseCase> loadManagerUseCaseProvider;

  public NewsArticleViewModel_Factory(
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider) {
    this.loadManagerUseCaseProvider = loadManagerUseCaseProvider;
  }

  @Override
  public NewsArticleViewModel get() {
    return newInstance(loadManagerUseCaseProvider.get());
  }

  public static NewsArticleViewModel_Factory create(
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider) {
    return new NewsArticleViewModel_Factory(loadManagerUseCaseProvider);
  }

  /**
   * Lets callers build the view model with an instance already at hand, bypassing the provider.
   * get uses this method too, so construction stays in one place.
   */
  public static NewsArticleViewModel newInstance(LoadManagerUseCase loadManagerUseCase) {
    return new NewsArticleViewModel(loadManagerUseCase);
  }
}
