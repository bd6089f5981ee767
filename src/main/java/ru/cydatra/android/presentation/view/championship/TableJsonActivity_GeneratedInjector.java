package ru.cydatra.android.presentation.view.championship;

/**
 * Generated entry point for injection.
 */
public interface TableJsonActivity_GeneratedInjector {
  /**
   * Takes the activity instance whose injected members should be filled in.
   */
  void injectTableJsonActivity(TableJsonActivity activity);
}
