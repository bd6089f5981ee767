/*
 * Builds CompositionViewModel objects for Dagger from seven providers: three android-domain use
 * cases, one use case from the shared domain package, and the Generation, ServerState and
 * SessionData values. The constructor and create() only store the providers, and nothing is
 * resolved until get(). get() asks each provider once and passes the seven results to newInstance
 * in a fixed order. newInstance is the only place that calls the view model constructor, so its
 * parameter order must match that constructor.
 */
package ru.cydatra.android.presentation.viewmodel.composition;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.model.ServerState;
import ru.cydatra.android.domain.usecase.LoadGenerationUseCase;
import ru.cydatra.android.domain.usecase.SendCompositionJsonUseCase;
import ru.cydatra.android.domain.usecase.SendCompositionUseCase;
import ru.cydatra.android.model.SessionData;
import ru.cydatra.android.model.generation.Generation;
import ru.cydatra.shared.domain.usecase.LoadServerStateUseCase;

public final class CompositionViewModel_Factory implements Factory<CompositionViewModel> {
  private final Provider<SendCompositionUseCase> sendCompositionUseCaseProvider;

  private final Provider<SendCompositionJsonUseCase> sendCompositionJsonUseCaseProvider;

  private final Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider;

  private final Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider;

  /**
   * Plain model values are injected here alongside the use cases, and the view model receives
   * whatever instances these providers return at the moment get() runs.
   */
  private final Provider<Generation> generationProvider;

  private final Provider<ServerState> serverStateProvider;

  private final Provider<SessionData> sessionDataProvider;

  public CompositionViewModel_Factory(Provider<SendCompositionUseCase> sendCompositionUseCaseProvider,
      Provider<SendCompositionJsonUseCase> sendCompositionJsonUseCaseProvider,
      Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider,
      Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider,
      Provider<Generation> generationProvider, Provider<ServerState> serverStateProvider,
      Provider<SessionData> sessionDataProvider) {
    this.sendCompositionUseCaseProvider = sendCompositionUseCaseProvider;
    this.sendCompositionJsonUseCaseProvider = sendCompositionJsonUseCaseProvider;
    this.loadGenerationUseCaseProvider = loadGenerationUseCaseProvider;
    this.loadServerStateUseCaseProvider = loadServerStateUseCaseProvider;
    this.generationProvider = generationProvider;
    this.serverStateProvider = serverStateProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public CompositionViewModel get() {
    // Each call reads all seven providers from left to right and builds a new view model. A
    // provider that throws stops creation before the constructor runs.
    return newInstance(sendCompositionUseCaseProvider.get(), sendCompositionJsonUseCaseProvider.get(), loadGenerationUseCaseProvider.get(), loadServerStateUseCaseProvider.get(), generationProvider.get(), serverStateProvider.get(), sessionDataProvider.get());
  }

  public static CompositionViewModel_Factory create(
      Provider<SendCompositionUseCase> sendCompositionUseCaseProvider,
      Provider<SendCompositionJsonUseCase> sendCompositionJsonUseCaseProvider,
      Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider,
      Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider,
      Provider<Generation> generationProvider, Provider<ServerState> serverStateProvider,
      Provider<SessionData> sessionDataProvider) {
    return new CompositionViewModel_Factory(sendCompositionUseCaseProvider, sendCompositionJsonUseCaseProvider, loadGenerationUseCaseProvider, loadServerStateUseCaseProvider, generationProvider, serverStateProvider, sessionDataProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold all seven
   * dependencies.
   */
  public static CompositionViewModel newInstance(SendCompositionUseCase sendCompositionUseCase,
      SendCompositionJsonUseCase sendCompositionJsonUseCase,
      LoadGenerationUseCase loadGenerationUseCase,
      LoadServerStateUseCase loadServerStateUseCase, Generation generation,
      ServerState serverState, SessionData sessionData) {
    return new CompositionViewModel(sendCompositionUseCase, sendCompositionJsonUseCase, loadGenerationUseCase, loadServerStateUseCase, generation, serverState, sessionData);
  }
}
