package ru.cydatra.android.presentation.view.player;

/**
 * Generated entry point for injection.
 */
public interface PlayerSearchActivity_GeneratedInjector {
  /**
   * Hilt_PlayerSearchActivity invokes this with itself, cast to PlayerSearchActivity.
   */
  void injectPlayerSearchActivity(PlayerSearchActivity activity);
}
