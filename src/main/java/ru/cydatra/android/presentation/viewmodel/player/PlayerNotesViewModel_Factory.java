/*
 * Builds PlayerNotesViewModel for Dagger from three use cases: loading notes, saving a note and
 * deleting a note. The factory keeps one provider per use case. get() asks each provider in turn
 * and hands the three results to newInstance, which calls the view model constructor. create()
 * wraps the providers for the component, and newInstance serves callers that already hold all
 * three use cases.
 */
package ru.cydatra.android.presentation.viewmodel.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.player.DeletePlayerNoteUseCase;
import ru.cydatra.android.domain.usecase.player.LoadPlayerNotesUseCase;
import ru.cydatra.android.domain.usecase.player.SavePlayerNoteUseCase;

public final class PlayerNotesViewModel_Factory implements Factory<PlayerNotesViewModel> {
  private final Provider<LoadPlayerNotesUseCase> loadPlayerNotesUseCaseProvider;

  private final Provider<SavePlayerNoteUseCase> savePlayerNoteUseCaseProvider;

  private final Provider<DeletePlayerNoteUseCase> deletePlayerNoteUseCaseProvider;

  /**
   * Only the providers are stored here, so no use case is created before get() is called.
   */
  public PlayerNotesViewModel_Factory(
      Provider<LoadPlayerNotesUseCase> loadPlayerNotesUseCaseProvider,
      Provider<SavePlayerNoteUseCase> savePlayerNoteUseCaseProvider,
      Provider<DeletePlayerNoteUseCase> deletePlayerNoteUseCaseProvider) {
    this.loadPlayerNotesUseCaseProvider = loadPlayerNotesUseCaseProvider;
    this.savePlayerNoteUseCaseProvider = savePlayerNoteUseCaseProvider;
    this.deletePlayerNoteUseCaseProvider = deletePlayerNoteUseCaseProvider;
  }

  @Override
  public PlayerNotesViewModel get() {
    // Providers are read in the order load, save, delete, matching the newInstance parameters.
    // Because the three types differ, a reordering that breaks this match fails to compile instead
    // of silently swapping use cases.
    return newInstance(loadPlayerNotesUseCaseProvider.get(), savePlayerNoteUseCaseProvider.get(), deletePlayerNoteUseCaseProvider.get());
  }

  public static PlayerNotesViewModel_Factory create(
      Provider<LoadPlayerNotesUseCase> loadPlayerNotesUseCaseProvider,
      Provider<SavePlayerNoteUseCase> savePlayerNoteUseCaseProvider,
      Provider<DeletePlayerNoteUseCase> deletePlayerNoteUseCaseProvider) {
    return new PlayerNotesViewModel_Factory(loadPlayerNotesUseCaseProvider, savePlayerNoteUseCaseProvider, deletePlayerNoteUseCaseProvider);
  }

  /**
   * Takes resolved use cases directly, so callers outside the component can build the view model
   * without providers.
   */
  public static PlayerNotesViewModel newInstance(LoadPlayerNotesUseCase loadPlayerNotesUseCase,
      SavePlayerNoteUseCase savePlayerNoteUseCase,
      DeletePlayerNoteUseCase deletePlayerNoteUseCase) {
    // Argument order load, save, delete mirrors the view model constructor.
    return new PlayerNotesViewModel(loadPlayerNotesUseCase, savePlayerNoteUseCase, deletePlayerNoteUseCase);
  }
}
