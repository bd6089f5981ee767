/*
 * Builds CommentViewModel instances for Dagger from providers of the federation-comments, manager
 * and team use cases. The constructor or create stores the three providers. get() asks each
 * provider for a value in argument order and passes the values to newInstance, which calls the
 * view model constructor. Every get() queries the providers again and returns a new
 * CommentViewModel.
 */
package ru.cydatra.android.presentation.viewmodel.comment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase;
import ru.cydatra.android.domain.usecase.LoadManagerUseCase;
import ru.cydatra.android.domain.usecase.LoadTeamUseCase;

public final class CommentViewModel_Factory implements Factory<CommentViewModel> {
  private final Provider<LoadFederationCommentsUseCase> loadFederationCommentsUseCaseProvider;

  private final Provider<LoadManagerUseCase> loadManagerUseCaseProvider;

  private final Provider<LoadTeamUseCase> loadTeamUseCaseProvider;

  public CommentViewModel_Factory(
      Provider<LoadFederationCommentsUseCase> loadFederationCommentsUseCaseProvider,
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider,
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider) {
    this.loadFederationCommentsUseCaseProvider = loadFederationCommentsUseCaseProvider;
    this.loadManagerUseCaseProvider = loadManagerUseCaseProvider;
    this.loadTeamUseCaseProvider = loadTeamUseCaseProvider;
  }

  @Override
  public CommentViewModel get() {
    // Each call yields a distinct view model. Whether the three use cases are reused across calls
    // depends on how their providers are scoped.
    return newInstance(loadFederationCommentsUseCaseProvider.get(), loadManagerUseCaseProvider.get(), loadTeamUseCaseProvider.get());
  }

  public static CommentViewModel_Factory create(
      Provider<LoadFederationCommentsUseCase> loadFederationCommentsUseCaseProvider,
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider,
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider) {
    return new CommentViewModel_Factory(loadFederationCommentsUseCaseProvider, loadManagerUseCaseProvider, loadTeamUseCaseProvider);
  }

  /**
   * Needs no providers, so a caller that already holds the three use cases can build the view
   * model directly.
   */
  public static CommentViewModel newInstance(
      LoadFederationCommentsUseCase loadFederationCommentsUseCase,
      LoadManagerUseCase loadManagerUseCase, LoadTeamUseCase loadTeamUseCase) {
    return new CommentViewModel(loadFederationCommentsUseCase, loadManagerUseCase, loadTeamUseCase);
  }
}
