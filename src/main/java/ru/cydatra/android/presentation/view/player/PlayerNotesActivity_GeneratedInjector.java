package ru.cydatra.android.presentation.view.player;

/**
 * Generated entry point for injection.
 */
public interface PlayerNotesActivity_GeneratedInjector {
  /**
   * The component behind Hilt_PlayerNotesActivity must implement this, or its cast fails at
   * runtime.
   */
  void injectPlayerNotesActivity(PlayerNotesActivity activity);
}
