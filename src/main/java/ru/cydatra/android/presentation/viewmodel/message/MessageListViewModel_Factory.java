/*
 * Builds MessageListViewModel instances for Dagger from a message loader and a message deleter.
 * The injector holds a factory made by create and calls get whenever it needs a view model. get
 * takes one value from each provider and passes both to newInstance, which runs the constructor.
 */
package ru.cydatra.android.presentation.viewmodel.message;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.DeleteMessageUseCase;
import ru.cydatra.android.domain.usecase.LoadMessagesUseCase;

public final class MessageListViewModel_Factory implements Factory<MessageListViewModel> {
  private final Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider;

  private final Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider;

  public MessageListViewModel_Factory(Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider,
      Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider) {
    this.loadMessagesUseCaseProvider = loadMessagesUseCaseProvider;
    this.deleteMessageUseCaseProvider = deleteMessageUseCaseProvider;
  }

  @Override
  public MessageListViewModel get() {
    // The providers are asked again on every call, so each get returns a new view model. No null
    // check is made, so whatever the providers return reaches the constructor unchanged.
    return newInstance(loadMessagesUseCaseProvider.get(), deleteMessageUseCaseProvider.get());
  }

  public static MessageListViewModel_Factory create(
      Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider,
      Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider) {
    return new MessageListViewModel_Factory(loadMessagesUseCaseProvider, deleteMessageUseCaseProvider);
  }

  public static MessageListViewModel newInstance(LoadMessagesUseCase loadMessagesUseCase,
      DeleteMessageUseCase deleteMessageUseCase) {
    return new MessageListViewModel(loadMessagesUseCase, deleteMessageUseCase);
  }
}
