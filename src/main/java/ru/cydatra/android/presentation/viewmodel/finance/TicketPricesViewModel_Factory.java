package ru.cydatra.android.presentation.viewmodel.finance;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadTicketPricesUseCase;

/**
 * Factory for TicketPricesViewModel with a single use case dependency.
 */
public final class TicketPricesViewModel_Factory implements Factory<TicketPricesViewModel> {
  private final Provider<LoadTicketPricesUseCase> loadTicketPricesUseCaseProvider;

  public TicketPricesViewModel_Factory(
      Provider<LoadTicketPricesUseCase> loadTicketPricesUseCaseProvider) {
    this.loadTicketPricesUseCaseProvider = loadTicketPricesUseCaseProvider;
  }

  @Override
  public TicketPricesViewModel get() {
    // Each call resolves the use case and returns a new view model.
    return newInstance(loadTicketPricesUseCaseProvider.get());
  }

  public static TicketPricesViewModel_Factory create(
      Provider<LoadTicketPricesUseCase> loadTicketPricesUseCaseProvider) {
    return new TicketPricesViewModel_Factory(loadTicketPricesUseCaseProvider);
  }

  /**
   * Creates the view model from an existing use case and skips providers, which is useful where
   * the use case is already at hand.
   */
  public static TicketPricesViewModel newInstance(LoadTicketPricesUseCase loadTicketPricesUseCase) {
    return new TicketPricesViewModel(loadTicketPricesUseCase);
  }
}
