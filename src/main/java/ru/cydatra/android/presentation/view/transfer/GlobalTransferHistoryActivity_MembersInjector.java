/*
 * Supplies a GlobalTransferHistoryActivity with its apiService and parser fields. create and the
 * constructor only store the two Providers. Nothing is fetched until injectMembers runs, and then
 * it fetches one value per Provider and assigns each through the static setter of the same name.
 */
package ru.cydatra.android.presentation.view.transfer;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.data.network.LegionApiService;
import ru.cydatra.android.domain.modelparser.impl.GlobalTransferHistoryParserImpl;

public final class GlobalTransferHistoryActivity_MembersInjector implements MembersInjector<GlobalTransferHistoryActivity> {
  private final Provider<LegionApiService> apiServiceProvider;

  private final Provider<GlobalTransferHistoryParserImpl> parserProvider;

  public GlobalTransferHistoryActivity_MembersInjector(
      Provider<LegionApiService> apiServiceProvider,
      Provider<GlobalTransferHistoryParserImpl> parserProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.parserProvider = parserProvider;
  }

  public static MembersInjector<GlobalTransferHistoryActivity> create(
      Provider<LegionApiService> apiServiceProvider,
      Provider<GlobalTransferHistoryParserImpl> parserProvider) {
    return new GlobalTransferHistoryActivity_MembersInjector(apiServiceProvider, parserProvider);
  }

  @Override
  public void injectMembers(GlobalTransferHistoryActivity instance) {
    // A null from either Provider is stored as is, because the setters make no check.
    injectApiService(instance, apiServiceProvider.get());
    injectParser(instance, parserProvider.get());
  }

  public static void injectApiService(GlobalTransferHistoryActivity instance,
      LegionApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectParser(GlobalTransferHistoryActivity instance,
      GlobalTransferHistoryParserImpl parser) {
    // Overwrites any earlier value, so calling this again replaces the parser.
    instance.parser = parser;
  }
}
