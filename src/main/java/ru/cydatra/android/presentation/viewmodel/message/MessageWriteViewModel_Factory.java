/*
 * Supplies MessageWriteViewModel objects to Dagger, each built around the send-message use case
 * taken from the stored provider.
 */
package ru.cydatra.android.presentation.viewmodel.message;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.SendMessageUseCase;

public final class MessageWriteViewModel_Factory implements Factory<MessageWriteViewModel> {
  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  public MessageWriteViewModel_Factory(Provider<SendMessageUseCase> sendMessageUseCaseProvider) {
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
  }

  @Override
  public MessageWriteViewModel get() {
    // A new view model is constructed on every call. Whether the send use case is shared between
    // those view models depends on how the provider is scoped.
    return newInstance(sendMessageUseCaseProvider.get());
  }

  public static MessageWriteViewModel_Factory create(
      Provider<SendMessageUseCase> sendMessageUseCaseProvider) {
    return new MessageWriteViewModel_Factory(sendMessageUseCaseProvider);
  }

  public static MessageWriteViewModel newInstance(SendMessageUseCase sendMessageUseCase) {
    return new MessageWriteViewModel(sendMessageUseCase);
  }
}
