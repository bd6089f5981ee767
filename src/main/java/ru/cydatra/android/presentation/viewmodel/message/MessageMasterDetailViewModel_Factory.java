/*
 * Creates MessageMasterDetailViewModel objects for Dagger from four providers: message list
 * loading, message sending, message content loading and manager loading. The factory only stores
 * the providers at construction, and nothing is resolved until get runs. get asks each provider in
 * turn and passes the four results to newInstance. newInstance can also be called directly with
 * ready instances, without going through the providers.
 */
package ru.cydatra.android.presentation.viewmodel.message;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadManagerUseCase;
import ru.cydatra.android.domain.usecase.LoadMessageContentUseCase;
import ru.cydatra.android.domain.usecase.LoadMessagesUseCase;
import ru.cydatra.android.domain.usecase.SendMessageUseCase;

public final class MessageMasterDetailViewModel_Factory implements Factory<MessageMasterDetailViewModel> {
  private final Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<LoadMessageContentUseCase> loadMessageContentUseCaseProvider;

  private final Provider<LoadManagerUseCase> loadManagerUseCaseProvider;

  public MessageMasterDetailViewModel_Factory(
      Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<LoadMessageContentUseCase> loadMessageContentUseCaseProvider,
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider) {
    this.loadMessagesUseCaseProvider = loadMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.loadMessageContentUseCaseProvider = loadMessageContentUseCaseProvider;
    this.loadManagerUseCaseProvider = loadManagerUseCaseProvider;
  }

  @Override
  public MessageMasterDetailViewModel get() {
    // Providers are read left to right, matching the constructor's parameter order. All four types
    // differ, so if the constructor were reordered without changing this line, the build would
    // fail to compile rather than mix up arguments.
    return newInstance(loadMessagesUseCaseProvider.get(), sendMessageUseCaseProvider.get(), loadMessageContentUseCaseProvider.get(), loadManagerUseCaseProvider.get());
  }

  /**
   * Static entry point for building the factory; it passes the four providers to the constructor
   * unchanged and in the same order.
   */
  public static MessageMasterDetailViewModel_Factory create(
      Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<LoadMessageContentUseCase> loadMessageContentUseCaseProvider,
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider) {
    return new MessageMasterDetailViewModel_Factory(loadMessagesUseCaseProvider, sendMessageUseCaseProvider, loadMessageContentUseCaseProvider, loadManagerUseCaseProvider);
  }

  public static MessageMasterDetailViewModel newInstance(
      LoadMessagesUseCase loadMessagesUseCase, SendMessageUseCase sendMessageUseCase,
      LoadMessageContentUseCase loadMessageContentUseCase, LoadManagerUseCase loadManagerUseCase) {
    return new MessageMasterDetailViewModel(loadMessagesUseCase, sendMessageUseCase, loadMessageContentUseCase, loadManagerUseCase);
  }
}
