/*
 * Gives a TransferHistoryActivity its apiService and transferHistoryParser. The two Providers are
 * kept in final fields. injectMembers asks each one for a value and passes it to a static setter
 * that assigns the activity's field directly.
 */
package ru.cydatra.android.presentation.view.transfer;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.data.network.LegionApiService;
import ru.cydatra.android.domain.modelparser.impl.TransferHistoryModelParserImpl;

public final class TransferHistoryActivity_MembersInjector implements MembersInjector<TransferHistoryActivity> {
  private final Provider<LegionApiService> apiServiceProvider;

  private final Provider<TransferHistoryModelParserImpl> transferHistoryParserProvider;

  public TransferHistoryActivity_MembersInjector(Provider<LegionApiService> apiServiceProvider,
      Provider<TransferHistoryModelParserImpl> transferHistoryParserProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.transferHistoryParserProvider = transferHistoryParserProvider;
  }

  public static MembersInjector<TransferHistoryActivity> create(
      Provider<LegionApiService> apiServiceProvider,
      Provider<TransferHistoryModelParserImpl> transferHistoryParserProvider) {
    // create does nothing beyond calling the constructor, so both ways of building this class
    // behave the same.
    return new TransferHistoryActivity_MembersInjector(apiServiceProvider, transferHistoryParserProvider);
  }

  @Override
  public void injectMembers(TransferHistoryActivity instance) {
    // The Providers are read on every injectMembers call, not once at construction, so injecting
    // the same activity twice fetches fresh values.
    injectApiService(instance, apiServiceProvider.get());
    injectTransferHistoryParser(instance, transferHistoryParserProvider.get());
  }

  public static void injectApiService(TransferHistoryActivity instance, LegionApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectTransferHistoryParser(TransferHistoryActivity instance,
      TransferHistoryModelParserImpl transferHistoryParser) {
    // Plain field assignment with no checks. transferHistoryParser must therefore be reachable
    // from this package.
    instance.transferHistoryParser = transferHistoryParser;
  }
}
