/*
 * Supplies MessageMasterDetailActivityViewModel instances to Dagger from a single provider of the
 * message loader. get reads the provider and passes its value to newInstance, which calls the
 * constructor.
 */
package ru.cydatra.android.presentation.viewmodel.message;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadMessagesUseCase;

public final class MessageMasterDetailActivityViewModel_Factory implements Factory<MessageMasterDetailActivityViewModel> {
  private final Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider;

  public MessageMasterDetailActivityViewModel_Factory(
      Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider) {
    this.loadMessagesUseCaseProvider = loadMessagesUseCaseProvider;
  }

  @Override
  public MessageMasterDetailActivityViewModel get() {
    // The provider is queried on each call, so every get returns a new view model built with
    // whatever loader the provider gives at that moment.
    return newInstance(loadMessagesUseCaseProvider.get());
  }

  public static MessageMasterDetailActivityViewModel_Factory create(
      Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider) {
    return new MessageMasterDetailActivityViewModel_Factory(loadMessagesUseCaseProvider);
  }

  public static MessageMasterDetailActivityViewModel newInstance(
      LoadMessagesUseCase loadMessagesUseCase) {
    return new MessageMasterDetailActivityViewModel(loadMessagesUseCase);
  }
}
