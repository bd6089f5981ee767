/*
 * Builds FederationInfoViewModel objects for Dagger from four use-case providers: cup info,
 * federation comments, a table by federation, and a manager loader from the shared domain package.
 * The constructor and create() just keep the providers. get() resolves all four in turn and feeds
 * them to newInstance, which is the only place that calls the view model constructor. The
 * LoadCupInfoUseCase and LoadFederationCommentsUseCase types are also taken by
 * CupsViewModel_Factory and FederationCommentsViewModel_Factory.
 */
package ru.cydatra.android.presentation.viewmodel.federation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydatra.android.domain.usecase.LoadCupInfoUseCase;
import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase;
import ru.cydatra.android.domain.usecase.LoadTableByFederationUseCase;
import ru.cydatra.shared.domain.usecase.LoadManagerUseCase;

public final class FederationInfoViewModel_Factory implements Factory<FederationInfoViewModel> {
  private final Provider<LoadCupInfoUseCase> loadCupInfoUseCaseProvider;

  private final Provider<LoadFederationCommentsUseCase> loadFederationCommentsUseCaseProvider;

  private final Provider<LoadTableByFederationUseCase> loadTableByFederationUseCaseProvider;

  /**
   * Unlike the other three use cases, which come from the android domain package, the manager use
   * case comes from the ru.cydatra.shared package.
   */
  private final Provider<LoadManagerUseCase> loadManagerUseCaseProvider;

  public FederationInfoViewModel_Factory(
      Provider<LoadCupInfoUseCase> loadCupInfoUseCaseProvider,
      Provider<LoadFederationCommentsUseCase> loadFederationCommentsUseCaseProvider,
      Provider<LoadTableByFederationUseCase> loadTableByFederationUseCaseProvider,
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider) {
    this.loadCupInfoUseCaseProvider = loadCupInfoUseCaseProvider;
    this.loadFederationCommentsUseCaseProvider = loadFederationCommentsUseCaseProvider;
    this.loadTableByFederationUseCaseProvider = loadTableByFederationUseCaseProvider;
    this.loadManagerUseCaseProvider = loadManagerUseCaseProvider;
  }

  @Override
  public FederationInfoViewModel get() {
    // All four providers are asked on each call, so a new view model is returned every time. If
    // any provider throws, no view model is built.
    return newInstance(loadCupInfoUseCaseProvider.get(), loadFederationCommentsUseCaseProvider.get(), loadTableByFederationUseCaseProvider.get(), loadManagerUseCaseProvider.get());
  }

  public static FederationInfoViewModel_Factory create(
      Provider<LoadCupInfoUseCase> loadCupInfoUseCaseProvider,
      Provider<LoadFederationCommentsUseCase> loadFederationCommentsUseCaseProvider,
      Provider<LoadTableByFederationUseCase> loadTableByFederationUseCaseProvider,
      Provider<LoadManagerUseCase> loadManagerUseCaseProvider) {
    return new FederationInfoViewModel_Factory(loadCupInfoUseCaseProvider, loadFederationCommentsUseCaseProvider, loadTableByFederationUseCaseProvider, loadManagerUseCaseProvider);
  }

  public static FederationInfoViewModel newInstance(LoadCupInfoUseCase loadCupInfoUseCase,
      LoadFederationCommentsUseCase loadFederationCommentsUseCase,
      LoadTableByFederationUseCase loadTableByFederationUseCase,
      LoadManagerUseCase loadManagerUseCase) {
    return new FederationInfoViewModel(loadCupInfoUseCase, loadFederationCommentsUseCase, loadTableByFederationUseCase, loadManagerUseCase);
  }
}
