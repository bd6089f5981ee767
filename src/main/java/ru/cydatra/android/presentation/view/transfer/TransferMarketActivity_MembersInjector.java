/*
 * Fills a TransferMarketActivity's apiService and parser fields. injectMembers calls get on each
 * stored Provider and passes the results to two static setters, which write the fields with no
 * validation.
 */
package ru.cydatra.android.presentation.view.transfer;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.data.network.LegionApiService;
import ru.cydatra.android.domain.modelparser.impl.TransferMarketParserImpl;

public final class TransferMarketActivity_MembersInjector implements MembersInjector<TransferMarketActivity> {
  private final Provider<LegionApiService> apiServiceProvider;

  private final Provider<TransferMarketParserImpl> parserProvider;

  public TransferMarketActivity_MembersInjector(Provider<LegionApiService> apiServiceProvider,
      Provider<TransferMarketParserImpl> parserProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.parserProvider = parserProvider;
  }

  public static MembersInjector<TransferMarketActivity> create(
      Provider<LegionApiService> apiServiceProvider,
      Provider<TransferMarketParserImpl> parserProvider) {
    return new TransferMarketActivity_MembersInjector(apiServiceProvider, parserProvider);
  }

  @Override
  public void injectMembers(TransferMarketActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
    // The Provider's value is fetched at injection time, so any failure inside get surfaces here.
    injectParser(instance, parserProvider.get());
  }

  public static void injectApiService(TransferMarketActivity instance, LegionApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectParser(TransferMarketActivity instance,
      TransferMarketParserImpl parser) {
    // The setter writes instance.parser directly, so the field can't be private or final in
    // TransferMarketActivity.
    instance.parser = parser;
  }
}
