/*
 * Writes five fields into a MainActivity, each taken from its own Provider. The constructor and
 * create only keep the providers, and every injectMembers call asks each provider again and
 * assigns the results in a fixed order: the two cache boxes, then the language provider, then the
 * two use cases. The cache boxes go through CydatraActivity's helpers, so they are written the
 * same way that class's injector writes them.
 */
package ru.cydatra.android;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.cache.manager.ManagerCacheBox;
import ru.cydatra.android.cache.team.TeamCacheBox;
import ru.cydatra.android.data.LanguageProvider;
import ru.cydatra.android.domain.usecase.LoadPlayerTrainingsUseCase;
import ru.cydatra.android.domain.usecase.LoadTeamUseCase;

/**
 * Fills MainActivity's own three fields and the two cache fields it inherits from CydatraActivity.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ManagerCacheBox> managerCacheBoxProvider;

  private final Provider<TeamCacheBox> teamCacheBoxProvider;

  /**
   * This is a Provider of LanguageProvider, so languageProvider.get() yields the LanguageProvider
   * object that ends up in the activity.
   */
  private final Provider<LanguageProvider> languageProvider;

  private final Provider<LoadTeamUseCase> loadTeamUseCaseProvider;

  private final Provider<LoadPlayerTrainingsUseCase> loadPlayerTrainingsUseCaseProvider;

  public MainActivity_MembersInjector(Provider<ManagerCacheBox> managerCacheBoxProvider,
      Provider<TeamCacheBox> teamCacheBoxProvider, Provider<LanguageProvider> languageProvider,
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider,
      Provider<LoadPlayerTrainingsUseCase> loadPlayerTrainingsUseCaseProvider) {
    this.managerCacheBoxProvider = managerCacheBoxProvider;
    this.teamCacheBoxProvider = teamCacheBoxProvider;
    this.languageProvider = languageProvider;
    this.loadTeamUseCaseProvider = loadTeamUseCaseProvider;
    this.loadPlayerTrainingsUseCaseProvider = loadPlayerTrainingsUseCaseProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ManagerCacheBox> managerCacheBoxProvider,
      Provider<TeamCacheBox> teamCacheBoxProvider, Provider<LanguageProvider> languageProvider,
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider,
      Provider<LoadPlayerTrainingsUseCase> loadPlayerTrainingsUseCaseProvider) {
    // The five provider types are all distinct, so passing them in another order would fail to
    // compile instead of filling the wrong fields.
    return new MainActivity_MembersInjector(managerCacheBoxProvider, teamCacheBoxProvider, languageProvider, loadTeamUseCaseProvider, loadPlayerTrainingsUseCaseProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The inherited fields go through CydatraActivity's static helpers, so both injectors assign
    // them the same way. They are set before MainActivity's own fields.
    CydatraActivity_MembersInjector.injectManagerCacheBox(instance, managerCacheBoxProvider.get());
    CydatraActivity_MembersInjector.injectTeamCacheBox(instance, teamCacheBoxProvider.get());
    // If any get() throws, the fields after it stay unset while the ones before it keep their new
    // values.
    injectLanguageProvider(instance, languageProvider.get());
    injectLoadTeamUseCase(instance, loadTeamUseCaseProvider.get());
    injectLoadPlayerTrainingsUseCase(instance, loadPlayerTrainingsUseCaseProvider.get());
  }

  /**
   * Public and static like CydatraActivity's helpers, so this field can be set without an injector
   * instance or its providers.
   */
  public static void injectLanguageProvider(MainActivity instance,
      LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }

  public static void injectLoadTeamUseCase(MainActivity instance,
      LoadTeamUseCase loadTeamUseCase) {
    instance.loadTeamUseCase = loadTeamUseCase;
  }

  public static void injectLoadPlayerTrainingsUseCase(MainActivity instance,
      LoadPlayerTrainingsUseCase loadPlayerTrainingsUseCase) {
    instance.loadPlayerTrainingsUseCase = loadPlayerTrainingsUseCase;
  }
}
