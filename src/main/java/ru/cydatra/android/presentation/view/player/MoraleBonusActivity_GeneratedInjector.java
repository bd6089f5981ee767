package ru.cydatra.android.presentation.view.player;

/**
 * Generated entry point for injection.
 */
public interface MoraleBonusActivity_GeneratedInjector {
  /**
   * Hilt_MoraleBonusActivity calls this through a cast, guarded so it runs at most once per
   * instance.
   */
  void injectMoraleBonusActivity(MoraleBonusActivity activity);
}
