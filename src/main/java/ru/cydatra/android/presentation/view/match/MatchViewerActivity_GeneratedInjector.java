package ru.cydatra.android.presentation.view.match;

/**
 * Generated entry point for injection.
 */
public interface MatchViewerActivity_GeneratedInjector {
  /**
   * Takes the activity instance whose injected members should be set.
   */
  void injectMatchViewerActivity(MatchViewerActivity activity);
}
