/*
 * Sets the apiService and skillsParser fields of a PlayerSkillsActivity from two Providers held
 * since construction. injectMembers takes one value from each Provider on every call and passes it
 * to the matching static setter. The static setters can also be called on their own with a value
 * already in hand.
 */
package ru.cydatra.android.presentation.view.training;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.data.network.LegionApiService;
import ru.cydatra.android.domain.modelparser.impl.PlayerSkillsModelParserImpl;

public final class PlayerSkillsActivity_MembersInjector implements MembersInjector<PlayerSkillsActivity> {
  private final Provider<LegionApiService> apiServiceProvider;

  private final Provider<PlayerSkillsModelParserImpl> skillsParserProvider;

  public PlayerSkillsActivity_MembersInjector(Provider<LegionApiService> apiServiceProvider,
      Provider<PlayerSkillsModelParserImpl> skillsParserProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.skillsParserProvider = skillsParserProvider;
  }

  public static MembersInjector<PlayerSkillsActivity> create(
      Provider<LegionApiService> apiServiceProvider,
      Provider<PlayerSkillsModelParserImpl> skillsParserProvider) {
    return new PlayerSkillsActivity_MembersInjector(apiServiceProvider, skillsParserProvider);
  }

  @Override
  public void injectMembers(PlayerSkillsActivity instance) {
    // Each call asks the Provider again, so the Provider decides whether the activity gets a
    // shared object or a new one.
    injectApiService(instance, apiServiceProvider.get());
    injectSkillsParser(instance, skillsParserProvider.get());
  }

  public static void injectApiService(PlayerSkillsActivity instance, LegionApiService apiService) {
    // This is a direct field write, so apiService can't be private in PlayerSkillsActivity.
    instance.apiService = apiService;
  }

  public static void injectSkillsParser(PlayerSkillsActivity instance,
      PlayerSkillsModelParserImpl skillsParser) {
    instance.skillsParser = skillsParser;
  }
}
