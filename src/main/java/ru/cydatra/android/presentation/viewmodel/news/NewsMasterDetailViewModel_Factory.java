/*
 * Builds NewsMasterDetailViewModel objects for Dagger from four providers: the news repository,
 * the news list parser, the news loader from the ru.cydatra.shared package, and the news content
 * loader. The providers are only stored at construction. Each get call resolves all four and
 * passes them, in constructor order, to newInstance, which creates a new view model.
 */
package ru.cydatra.android.presentation.viewmodel.news;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.modelparser.NewsListModelParser;
import ru.cydatra.android.domain.repository.NewsRepository;
import ru.cydatra.android.domain.usecase.LoadNewsContentUseCase;
import ru.cydatra.shared.domain.usecase.LoadNewsUseCase;

public final class NewsMasterDetailViewModel_Factory implements Factory<NewsMasterDetailViewModel> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<NewsListModelParser> newsListModelParserProvider;

  private final Provider<LoadNewsUseCase> loadNewsUseCaseProvider;

  private final Provider<LoadNewsContentUseCase> loadNewsContentUseCaseProvider;

  public NewsMasterDetailViewModel_Factory(Provider<NewsRepository> newsRepositoryProvider,
      Provider<NewsListModelParser> newsListModelParserProvider,
      Provider<LoadNewsUseCase> loadNewsUseCaseProvider,
      Provider<LoadNewsContentUseCase> loadNewsContentUseCaseProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.newsListModelParserProvider = newsListModelParserProvider;
    this.loadNewsUseCaseProvider = loadNewsUseCaseProvider;
    this.loadNewsContentUseCaseProvider = loadNewsContentUseCaseProvider;
  }

  @Override
  public NewsMasterDetailViewModel get() {
    // All four providers are queried on every call and no null check is applied, so a provider
    // that returns null passes null to the view model's constructor.
    return newInstance(newsRepositoryProvider.get(), newsListModelParserProvider.get(), loadNewsUseCaseProvider.get(), loadNewsContentUseCaseProvider.get());
  }

  public static NewsMasterDetailViewModel_Factory create(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<NewsListModelParser> newsListModelParserProvider,
      Provider<LoadNewsUseCase> loadNewsUseCaseProvider,
      Provider<LoadNewsContentUseCase> loadNewsContentUseCaseProvider) {
    return new NewsMasterDetailViewModel_Factory(newsRepositoryProvider, newsListModelParserProvider, loadNewsUseCaseProvider, loadNewsContentUseCaseProvider);
  }

  /**
   * The parameter order here must follow the view model's constructor. The four types are
   * distinct, so a mismatch shows up as a compile error.
   */
  public static NewsMasterDetailViewModel newInstance(NewsRepository newsRepository,
      NewsListModelParser newsListModelParser, LoadNewsUseCase loadNewsUseCase,
      LoadNewsContentUseCase loadNewsContentUseCase) {
    return new NewsMasterDetailViewModel(newsRepository, newsListModelParser, loadNewsUseCase, loadNewsContentUseCase);
  }
}
