/*
 * Creates SignupViewModel instances for Dagger, resolving a SignUpUseCase through its Provider on
 * each get() and handing it to the view model constructor.
 */
package ru.cydatra.android.presentation.viewmodel.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.SignUpUseCase;

public final class SignupViewModel_Factory implements Factory<SignupViewModel> {
  private final Provider<SignUpUseCase> signUpUseCaseProvider;

  public SignupViewModel_Factory(Provider<SignUpUseCase> signUpUseCaseProvider) {
    this.signUpUseCaseProvider = signUpUseCaseProvider;
  }

  @Override
  public SignupViewModel get() {
    return newInstance(signUpUseCaseProvider.get());
  }

  public static SignupViewModel_Factory create(Provider<SignUpUseCase> signUpUseCaseProvider) {
    return new SignupViewModel_Factory(signUpUseCaseProvider);
  }

  /**
   * This static path skips the provider, so a caller that already holds a SignUpUseCase can use
   * it.
   */
  public static SignupViewModel newInstance(SignUpUseCase signUpUseCase) {
    return new SignupViewModel(signUpUseCase);
  }
}
