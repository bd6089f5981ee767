package ru.cydatra.android.presentation.view.player;

/**
 * Generated entry point for injection.
 */
public interface PlayersByCountryActivity_GeneratedInjector {
  /**
   * Hilt_PlayersByCountryActivity casts its component to this interface before calling it.
   */
  void injectPlayersByCountryActivity(PlayersByCountryActivity activity);
}
