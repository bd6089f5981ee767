/*
 * Builds SponsorSigningActivityViewModel instances for Dagger from a provider of
 * SignSponsorContractUseCase. This is the same use case type that SponsorSigningViewModel_Factory
 * consumes. get() resolves the use case and passes it to newInstance(), which invokes the view
 * model constructor.
 */
package ru.cydatra.android.presentation.viewmodel.sponsor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.SignSponsorContractUseCase;

public final class SponsorSigningActivityViewModel_Factory implements Factory<SponsorSigningActivityViewModel> {
  /**
   * The provider is only stored at construction, and the use case is requested later inside get().
   */
  private final Provider<SignSponsorContractUseCase> signSponsorContractUseCaseProvider;

  public SponsorSigningActivityViewModel_Factory(
      Provider<SignSponsorContractUseCase> signSponsorContractUseCaseProvider) {
    this.signSponsorContractUseCaseProvider = signSponsorContractUseCaseProvider;
  }

  @Override
  public SponsorSigningActivityViewModel get() {
    // A new view model is created on each call, with a fresh request to the provider.
    return newInstance(signSponsorContractUseCaseProvider.get());
  }

  public static SponsorSigningActivityViewModel_Factory create(
      Provider<SignSponsorContractUseCase> signSponsorContractUseCaseProvider) {
    return new SponsorSigningActivityViewModel_Factory(signSponsorContractUseCaseProvider);
  }

  /**
   * Accepts an already built use case, for callers that do not go through a provider.
   */
  public static SponsorSigningActivityViewModel newInstance(
      SignSponsorContractUseCase signSponsorContractUseCase) {
    return new SponsorSigningActivityViewModel(signSponsorContractUseCase);
  }
}
