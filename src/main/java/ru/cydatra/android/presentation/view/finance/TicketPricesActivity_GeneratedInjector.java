package ru.cydatra.android.presentation.view.finance;

/**
 * Generated entry point for injection.
 */
public interface TicketPricesActivity_GeneratedInjector {
  /**
   * Hilt_TicketPricesActivity reaches this through a cast of its component, so the component must
   * implement it.
   */
  void injectTicketPricesActivity(TicketPricesActivity activity);
}
