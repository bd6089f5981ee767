package ru.cydatra.android.presentation.viewmodel.finance;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadTicketPricesUseCase;
import ru.cydatra.android.domain.usecase.SaveTicketPricesUseCase;

/**
 * Factory for TicketPricesViewModel with its load and save use cases.
 */
public final class TicketPricesViewModel_Factory implements Factory<TicketPricesViewModel> {
  private final Provider<LoadTicketPricesUseCase> loadTicketPricesUseCaseProvider;

  private final Provider<SaveTicketPricesUseCase> saveTicketPricesUseCaseProvider;

  public TicketPricesViewModel_Factory(
      Provider<LoadTicketPricesUseCase> loadTicketPricesUseCaseProvider,
      Provider<SaveTicketPricesUseCase> saveTicketPricesUseCaseProvider) {
    this.loadTicketPricesUseCaseProvider = loadTicketPricesUseCaseProvider;
    this.saveTicketPricesUseCaseProvider = saveTicketPricesUseCaseProvider;
  }

  @Override
  public TicketPricesViewModel get() {
    // Each call resolves the use cases and returns a new view model.
    return newInstance(loadTicketPricesUseCaseProvider.get(), saveTicketPricesUseCaseProvider.get());
  }

  public static TicketPricesViewModel_Factory create(
      Provider<LoadTicketPricesUseCase> loadTicketPricesUseCaseProvider,
      Provider<SaveTicketPricesUseCase> saveTicketPricesUseCaseProvider) {
    return new TicketPricesViewModel_Factory(loadTicketPricesUseCaseProvider, saveTicketPricesUseCaseProvider);
  }

  /**
   * Creates the view model from existing use cases and skips providers, which is useful where
   * the use cases are already at hand.
   */
  public static TicketPricesViewModel newInstance(LoadTicketPricesUseCase loadTicketPricesUseCase,
      SaveTicketPricesUseCase saveTicketPricesUseCase) {
    return new TicketPricesViewModel(loadTicketPricesUseCase, saveTicketPricesUseCase);
  }
}
