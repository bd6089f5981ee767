/*
 * Copies a LanguageProvider from its provider into a TeamRosterFragment's languageProvider field.
 * injectMembers fetches one value per call and delegates to the static setter. That setter can
 * also be called on its own with an explicit value, which is assigned as given, including null.
 */
package ru.cydatra.android.presentation.view.team;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.data.LanguageProvider;

public final class TeamRosterFragment_MembersInjector implements MembersInjector<TeamRosterFragment> {
  private final Provider<LanguageProvider> languageProvider;

  public TeamRosterFragment_MembersInjector(Provider<LanguageProvider> languageProvider) {
    this.languageProvider = languageProvider;
  }

  /**
   * Stores the provider only; its get is first called inside injectMembers.
   */
  public static MembersInjector<TeamRosterFragment> create(
      Provider<LanguageProvider> languageProvider) {
    return new TeamRosterFragment_MembersInjector(languageProvider);
  }

  @Override
  public void injectMembers(TeamRosterFragment instance) {
    injectLanguageProvider(instance, languageProvider.get());
  }

  public static void injectLanguageProvider(TeamRosterFragment instance,
      LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }
}
