/*
 * Creates SponsorHistoryViewModel objects for Dagger. It holds a provider of
 * LoadSponsorSignUseCase, and each get() takes one use case from it and passes it to the view
 * model constructor via newInstance().
 */
package ru.cydatra.android.presentation.viewmodel.sponsor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadSponsorSignUseCase;

public final class SponsorHistoryViewModel_Factory implements Factory<SponsorHistoryViewModel> {
  /**
   * Kept as a provider so the use case is fetched only when a view model is built, not when the
   * factory is created.
   */
  private final Provider<LoadSponsorSignUseCase> loadSponsorSignUseCaseProvider;

  public SponsorHistoryViewModel_Factory(
      Provider<LoadSponsorSignUseCase> loadSponsorSignUseCaseProvider) {
    this.loadSponsorSignUseCaseProvider = loadSponsorSignUseCaseProvider;
  }

  @Override
  public SponsorHistoryViewModel get() {
    // Every call returns a distinct view model; nothing is reused between calls.
    return newInstance(loadSponsorSignUseCaseProvider.get());
  }

  public static SponsorHistoryViewModel_Factory create(
      Provider<LoadSponsorSignUseCase> loadSponsorSignUseCaseProvider) {
    return new SponsorHistoryViewModel_Factory(loadSponsorSignUseCaseProvider);
  }

  public static SponsorHistoryViewModel newInstance(
      LoadSponsorSignUseCase loadSponsorSignUseCase) {
    return new SponsorHistoryViewModel(loadSponsorSignUseCase);
  }
}
