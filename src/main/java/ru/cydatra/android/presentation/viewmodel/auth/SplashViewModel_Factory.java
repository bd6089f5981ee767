/*
 * Supplies SplashViewModel instances to Dagger from eleven dependencies. Some are use cases from
 * the android domain package (game year, generation, players by id) and the rest come from the
 * shared domain package (sign-in, server state, news, player ads, federations, press conferences,
 * manager, team). The constructor keeps one Provider per dependency. get() resolves all of them
 * and passes them to newInstance, and create wraps the same providers for callers that hold only
 * Providers. No instance is cached, so each get() builds a new view model and asks every provider
 * again.
 */
package ru.cydatra.android.presentation.viewmodel.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadGameYearUseCase;
import ru.cydatra.android.domain.usecase.LoadGenerationUseCase;
import ru.cydatra.android.domain.usecase.LoadPlayersByIdsUseCase;
import ru.cydatra.shared.domain.usecase.LoadFederationsUseCase;
import ru.cydatra.shared.domain.usecase.LoadManagerUseCase;
import ru.cydatra.shared.domain.usecase.LoadNewsUseCase;
import ru.cydatra.shared.domain.usecase.LoadPlayerAdsUseCase;
import ru.cydatra.shared.domain.usecase.LoadPressConferencesUseCase;
import ru.cydatra.shared.domain.usecase.LoadServerStateUseCase;
import ru.cydatra.shared.domain.usecase.LoadTeamUseCase;
import ru.cydatra.shared.domain.usecase.SignInUseCase;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * Each provider field is read only in get(), and the declaration order here is also the order in
   * which the providers are asked.
   */
  private final Provider<SignInUseCase> signInUseCaseProvider;

  private final Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider;

  private final Provider<LoadGameYearUseCase> loadGameYearUseCaseProvider;

  private final Provider<LoadNewsUseCase> loadNewsUseCaseProvider;

  private final Provider<LoadPlayerAdsUseCase> loadPlayerAdsUseCaseProvider;

  private final Provider<LoadFederationsUseCase> loadFederationsUseCaseProvider;

  private final Provider<LoadPressConferencesUseCase> loadPressConferencesUseCaseProvider;

  private final Provider<LoadManagerUseCase> loadManagerUseCaseProvider;

  private final Provider<LoadTeamUseCase> loadTeamUseCaseProvider;

  private final Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider;

  private final Provider<LoadPlayersByIdsUseCase> loadPlayersByIdsUseCaseProvider;

  /**
   * Every parameter has a distinct type, so a swapped pair in create, this constructor or
   * newInstance fails to compile instead of wiring the wrong use case.
   */
  public SplashViewModel_Factory(Provider<SignInUseCase> signInUseCaseProvider,
      Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider,
      Provider<LoadGameYearUseCase> loadGameYearUseCaseProvider,
      Provider<LoadNewsUseCase> loadNewsUseCaseProvider,
      Provider<LoadPlayerAdsUseCase> loadPlayerAdsUseCaseProvider,
      Provider<LoadFederationsUseCase> loadFederationsUseCaseProvider,
      Provider<LoadPressConferencesUseCase> loadPressConferencesUseCaseProvider,
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider,
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider,
      Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider,
      Provider<LoadPlayersByIdsUseCase> loadPlayersByIdsUseCaseProvider) {
    // The providers are only stored here, not called, so building the factory creates no use case.
    this.signInUseCaseProvider = signInUseCaseProvider;
    this.loadServerStateUseCaseProvider = loadServerStateUseCaseProvider;
    this.loadGameYearUseCaseProvider = loadGameYearUseCaseProvider;
    this.loadNewsUseCaseProvider = loadNewsUseCaseProvider;
    this.loadPlayerAdsUseCaseProvider = loadPlayerAdsUseCaseProvider;
    this.loadFederationsUseCaseProvider = loadFederationsUseCaseProvider;
    this.loadPressConferencesUseCaseProvider = loadPressConferencesUseCaseProvider;
    this.loadManagerUseCaseProvider = loadManagerUseCaseProvider;
    this.loadTeamUseCaseProvider = loadTeamUseCaseProvider;
    this.loadGenerationUseCaseProvider = loadGenerationUseCaseProvider;
    this.loadPlayersByIdsUseCaseProvider = loadPlayersByIdsUseCaseProvider;
  }

  /**
   * Arguments are evaluated left to right, so sign-in is resolved first and players-by-ids last.
   * If any provider throws, the later ones are not asked and no view model is built.
   */
  @Override
  public SplashViewModel get() {
    return newInstance(signInUseCaseProvider.get(), loadServerStateUseCaseProvider.get(), loadGameYearUseCaseProvider.get(), loadNewsUseCaseProvider.get(), loadPlayerAdsUseCaseProvider.get(), loadFederationsUseCaseProvider.get(), loadPressConferencesUseCaseProvider.get(), loadManagerUseCaseProvider.get(), loadTeamUseCaseProvider.get(), loadGenerationUseCaseProvider.get(), loadPlayersByIdsUseCaseProvider.get());
  }

  /**
   * This static entry point takes the same eleven providers in the same order. It only wraps them
   * and resolves nothing until get() is called.
   */
  public static SplashViewModel_Factory create(Provider<SignInUseCase> signInUseCaseProvider,
      Provider<LoadServerStateUseCase> loadServerStateUseCaseProvider,
      Provider<LoadGameYearUseCase> loadGameYearUseCaseProvider,
      Provider<LoadNewsUseCase> loadNewsUseCaseProvider,
      Provider<LoadPlayerAdsUseCase> loadPlayerAdsUseCaseProvider,
      Provider<LoadFederationsUseCase> loadFederationsUseCaseProvider,
      Provider<LoadPressConferencesUseCase> loadPressConferencesUseCaseProvider,
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider,
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider,
      Provider<LoadGenerationUseCase> loadGenerationUseCaseProvider,
      Provider<LoadPlayersByIdsUseCase> loadPlayersByIdsUseCaseProvider) {
    return new SplashViewModel_Factory(signInUseCaseProvider, loadServerStateUseCaseProvider, loadGameYearUseCaseProvider, loadNewsUseCaseProvider, loadPlayerAdsUseCaseProvider, loadFederationsUseCaseProvider, loadPressConferencesUseCaseProvider, loadManagerUseCaseProvider, loadTeamUseCaseProvider, loadGenerationUseCaseProvider, loadPlayersByIdsUseCaseProvider);
  }

  /**
   * Builds the view model directly from use cases that are already resolved, skipping the
   * providers. Because get() funnels through here, any change to SplashViewModel's constructor
   * must be mirrored in this signature, in get() and in create.
   */
  public static SplashViewModel newInstance(SignInUseCase signInUseCase,
      LoadServerStateUseCase loadServerStateUseCase, LoadGameYearUseCase loadGameYearUseCase,
      LoadNewsUseCase loadNewsUseCase, LoadPlayerAdsUseCase loadPlayerAdsUseCase,
      LoadFederationsUseCase loadFederationsUseCase,
      LoadPressConferencesUseCase loadPressConferencesUseCase,
      LoadManagerUseCase loadManagerUseCase, LoadTeamUseCase loadTeamUseCase,
      LoadGenerationUseCase loadGenerationUseCase,
      LoadPlayersByIdsUseCase loadPlayersByIdsUseCase) {
    return new SplashViewModel(signInUseCase, loadServerStateUseCase, loadGameYearUseCase, loadNewsUseCase, loadPlayerAdsUseCase, loadFederationsUseCase, loadPressConferencesUseCase, loadManagerUseCase, loadTeamUseCase, loadGenerationUseCase, loadPlayersByIdsUseCase);
  }
}
