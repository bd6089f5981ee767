/*
 * Fills the apiService and skillChangesParser fields of a SkillChangesActivity. The two Providers
 * are fixed at construction, either through the constructor or through create. Each injectMembers
 * call reads both Providers once and passes the values to the static setters, which write straight
 * into the activity.
 */
package ru.cydatra.android.presentation.view.training;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.data.network.LegionApiService;
import ru.cydatra.android.domain.modelparser.impl.SkillChangesModelParserImpl;

public final class SkillChangesActivity_MembersInjector implements MembersInjector<SkillChangesActivity> {
  private final Provider<LegionApiService> apiServiceProvider;

  private final Provider<SkillChangesModelParserImpl> skillChangesParserProvider;

  public SkillChangesActivity_MembersInjector(Provider<LegionApiService> apiServiceProvider,
      Provider<SkillChangesModelParserImpl> skillChangesParserProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.skillChangesParserProvider = skillChangesParserProvider;
  }

  public static MembersInjector<SkillChangesActivity> create(
      Provider<LegionApiService> apiServiceProvider,
      Provider<SkillChangesModelParserImpl> skillChangesParserProvider) {
    return new SkillChangesActivity_MembersInjector(apiServiceProvider, skillChangesParserProvider);
  }

  @Override
  public void injectMembers(SkillChangesActivity instance) {
    // The API service is set first and the parser second, but neither setter reads the other
    // field, so their order has no effect.
    injectApiService(instance, apiServiceProvider.get());
    injectSkillChangesParser(instance, skillChangesParserProvider.get());
  }

  public static void injectApiService(SkillChangesActivity instance, LegionApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSkillChangesParser(SkillChangesActivity instance,
      SkillChangesModelParserImpl skillChangesParser) {
    // The field is assigned from this class, so it must be visible within the package.
    instance.skillChangesParser = skillChangesParser;
  }
}
