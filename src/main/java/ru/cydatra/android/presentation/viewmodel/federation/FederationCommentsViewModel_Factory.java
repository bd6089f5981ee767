/*
 * Builds FederationCommentsViewModel objects for Dagger from a send-comment use case and a
 * load-comments use case. Providers for both are kept from construction until get(), which
 * resolves them and passes them to newInstance. newInstance alone calls the view model
 * constructor, and it can also be called directly when the use cases are already at hand.
 */
package ru.cydatra.android.presentation.viewmodel.federation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase;
import ru.cydatra.android.domain.usecase.SendFederationCommentUseCase;

public final class FederationCommentsViewModel_Factory implements Factory<FederationCommentsViewModel> {
  private final Provider<SendFederationCommentUseCase> sendFederationCommentUseCaseProvider;

  private final Provider<LoadFederationCommentsUseCase> loadFederationCommentsUseCaseProvider;

  public FederationCommentsViewModel_Factory(
      Provider<SendFederationCommentUseCase> sendFederationCommentUseCaseProvider,
      Provider<LoadFederationCommentsUseCase> loadFederationCommentsUseCaseProvider) {
    this.sendFederationCommentUseCaseProvider = sendFederationCommentUseCaseProvider;
    this.loadFederationCommentsUseCaseProvider = loadFederationCommentsUseCaseProvider;
  }

  @Override
  public FederationCommentsViewModel get() {
    // The send provider is read before the load provider, matching newInstance's parameter order,
    // and each call returns a new view model.
    return newInstance(sendFederationCommentUseCaseProvider.get(), loadFederationCommentsUseCaseProvider.get());
  }

  public static FederationCommentsViewModel_Factory create(
      Provider<SendFederationCommentUseCase> sendFederationCommentUseCaseProvider,
      Provider<LoadFederationCommentsUseCase> loadFederationCommentsUseCaseProvider) {
    return new FederationCommentsViewModel_Factory(sendFederationCommentUseCaseProvider, loadFederationCommentsUseCaseProvider);
  }

  /**
   * Creates the view model without any provider lookup.
   */
  public static FederationCommentsViewModel newInstance(
      SendFederationCommentUseCase sendFederationCommentUseCase,
      LoadFederationCommentsUseCase loadFederationCommentsUseCase) {
    return new FederationCommentsViewModel(sendFederationCommentUseCase, loadFederationCommentsUseCase);
  }
}
