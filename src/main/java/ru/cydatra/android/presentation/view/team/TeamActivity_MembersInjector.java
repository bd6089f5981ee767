/*
 * Holds three providers and, on each injectMembers call, takes one value from each and writes it
 * into a TeamActivity. The two cache boxes go through CydatraActivity_MembersInjector's static
 * setters. The language provider goes through this class's own static setter, which other code can
 * also call directly.
 */
package ru.cydatra.android.presentation.view.team;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.CydatraActivity_MembersInjector;
import ru.cydatra.android.cache.manager.ManagerCacheBox;
import ru.cydatra.android.cache.team.TeamCacheBox;
import ru.cydatra.android.data.LanguageProvider;

/**
 * Sets TeamActivity's fields from providers, including two fields declared on CydatraActivity.
 */
public final class TeamActivity_MembersInjector implements MembersInjector<TeamActivity> {
  private final Provider<ManagerCacheBox> managerCacheBoxProvider;

  private final Provider<TeamCacheBox> teamCacheBoxProvider;

  private final Provider<LanguageProvider> languageProvider;

  public TeamActivity_MembersInjector(Provider<ManagerCacheBox> managerCacheBoxProvider,
      Provider<TeamCacheBox> teamCacheBoxProvider, Provider<LanguageProvider> languageProvider) {
    this.managerCacheBoxProvider = managerCacheBoxProvider;
    this.teamCacheBoxProvider = teamCacheBoxProvider;
    this.languageProvider = languageProvider;
  }

  /**
   * Equivalent to the constructor: it stores the providers without calling them, so nothing is
   * resolved until injectMembers runs.
   */
  public static MembersInjector<TeamActivity> create(
      Provider<ManagerCacheBox> managerCacheBoxProvider, Provider<TeamCacheBox> teamCacheBoxProvider,
      Provider<LanguageProvider> languageProvider) {
    return new TeamActivity_MembersInjector(managerCacheBoxProvider, teamCacheBoxProvider, languageProvider);
  }

  @Override
  public void injectMembers(TeamActivity instance) {
    // The inherited CydatraActivity fields are set through that class's own static setters.
    CydatraActivity_MembersInjector.injectManagerCacheBox(instance, managerCacheBoxProvider.get());
    CydatraActivity_MembersInjector.injectTeamCacheBox(instance, teamCacheBoxProvider.get());
    // Runs last, after the inherited fields are set; each provider's get is called exactly once
    // per injectMembers call.
    injectLanguageProvider(instance, languageProvider.get());
  }

  public static void injectLanguageProvider(TeamActivity instance,
      LanguageProvider languageProvider) {
    // Plain assignment, so a null argument leaves the field null; the field is visible within this
    // package for this setter to compile.
    instance.languageProvider = languageProvider;
  }
}
