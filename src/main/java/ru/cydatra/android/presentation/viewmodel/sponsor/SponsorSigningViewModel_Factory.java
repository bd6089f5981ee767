/*
 * Produces SponsorSigningViewModel objects for Dagger. A stored provider of
 * SignSponsorContractUseCase is asked for a use case on each get(), and the result goes to the
 * view model constructor through newInstance().
 */
package ru.cydatra.android.presentation.viewmodel.sponsor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.SignSponsorContractUseCase;

public final class SponsorSigningViewModel_Factory implements Factory<SponsorSigningViewModel> {
  /**
   * Holding a provider rather than an instance delays creation of the use case until the first
   * view model is requested.
   */
  private final Provider<SignSponsorContractUseCase> signSponsorContractUseCaseProvider;

  public SponsorSigningViewModel_Factory(
      Provider<SignSponsorContractUseCase> signSponsorContractUseCaseProvider) {
    this.signSponsorContractUseCaseProvider = signSponsorContractUseCaseProvider;
  }

  @Override
  public SponsorSigningViewModel get() {
    // Each call builds a separate view model and asks the provider again.
    return newInstance(signSponsorContractUseCaseProvider.get());
  }

  public static SponsorSigningViewModel_Factory create(
      Provider<SignSponsorContractUseCase> signSponsorContractUseCaseProvider) {
    return new SponsorSigningViewModel_Factory(signSponsorContractUseCaseProvider);
  }

  public static SponsorSigningViewModel newInstance(
      SignSponsorContractUseCase signSponsorContractUseCase) {
    return new SponsorSigningViewModel(signSponsorContractUseCase);
  }
}
