package ru.cydatra.android.presentation.view.finance;

/**
 * Generated entry point for injection.
 */
public interface FinanceReportActivity_GeneratedInjector {
  /**
   * Hilt_FinanceReportActivity casts its component to this type and calls this method at most once
   * per instance.
   */
  void injectFinanceReportActivity(FinanceReportActivity activity);
}
