/*
 * Fills a TeamViewerActivity's three fields (LoadTeamUseCase, LoadPlayersByIdsUseCase and
 * LanguageProvider) from providers supplied at construction. injectMembers calls each provider's
 * get once and passes each result to the matching static setter. The setters assign the fields
 * directly, so they work without an instance of this class.
 */
package ru.cydatra.android.presentation.view.team;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.data.LanguageProvider;
import ru.cydatra.android.domain.usecase.LoadPlayersByIdsUseCase;
import ru.cydatra.shared.domain.usecase.LoadTeamUseCase;

public final class TeamViewerActivity_MembersInjector implements MembersInjector<TeamViewerActivity> {
  private final Provider<LoadTeamUseCase> loadTeamUseCaseProvider;

  private final Provider<LoadPlayersByIdsUseCase> loadPlayersByIdsUseCaseProvider;

  private final Provider<LanguageProvider> languageProvider;

  /**
   * Keeps the three providers unresolved; none of their get methods run until injectMembers.
   */
  public TeamViewerActivity_MembersInjector(Provider<LoadTeamUseCase> loadTeamUseCaseProvider,
      Provider<LoadPlayersByIdsUseCase> loadPlayersByIdsUseCaseProvider,
      Provider<LanguageProvider> languageProvider) {
    this.loadTeamUseCaseProvider = loadTeamUseCaseProvider;
    this.loadPlayersByIdsUseCaseProvider = loadPlayersByIdsUseCaseProvider;
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<TeamViewerActivity> create(
      Provider<LoadTeamUseCase> loadTeamUseCaseProvider,
      Provider<LoadPlayersByIdsUseCase> loadPlayersByIdsUseCaseProvider,
      Provider<LanguageProvider> languageProvider) {
    return new TeamViewerActivity_MembersInjector(loadTeamUseCaseProvider, loadPlayersByIdsUseCaseProvider, languageProvider);
  }

  @Override
  public void injectMembers(TeamViewerActivity instance) {
    // The order is LoadTeamUseCase, LoadPlayersByIdsUseCase, then LanguageProvider. If a
    // provider's get throws, fields already filled stay set and later ones are left untouched.
    injectLoadTeamUseCase(instance, loadTeamUseCaseProvider.get());
    injectLoadPlayersByIdsUseCase(instance, loadPlayersByIdsUseCaseProvider.get());
    injectLanguageProvider(instance, languageProvider.get());
  }

  public static void injectLoadTeamUseCase(TeamViewerActivity instance,
      LoadTeamUseCase loadTeamUseCase) {
    // Plain assignment overwrites any earlier value, so calling injectMembers twice replaces all
    // three fields with the providers' current results.
    instance.loadTeamUseCase = loadTeamUseCase;
  }

  public static void injectLoadPlayersByIdsUseCase(TeamViewerActivity instance,
      LoadPlayersByIdsUseCase loadPlayersByIdsUseCase) {
    instance.loadPlayersByIdsUseCase = loadPlayersByIdsUseCase;
  }

  public static void injectLanguageProvider(TeamViewerActivity instance,
      LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }
}
