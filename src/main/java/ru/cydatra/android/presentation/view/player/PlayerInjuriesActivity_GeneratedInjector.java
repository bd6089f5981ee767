package ru.cydatra.android.presentation.view.player;

/**
 * Generated entry point for injection.
 */
public interface PlayerInjuriesActivity_GeneratedInjector {
  /**
   * This is called from Hilt_PlayerInjuriesActivity.inject() only on its first call per instance.
   */
  void injectPlayerInjuriesActivity(PlayerInjuriesActivity activity);
}
