package ru.cydatra.android.presentation.view.championship;

/**
 * Generated entry point for injection.
 */
public interface ChampionshipTableActivity_GeneratedInjector {
  /**
   * The Hilt base activity casts its component to this type and calls this to set the activity's
   * injected members.
   */
  void injectChampionshipTableActivity(ChampionshipTableActivity activity);
}
