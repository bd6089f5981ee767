/*
 * Sets the apiService and parser fields of a TransferPolicyActivity. The Providers passed to
 * create or the constructor are stored. Each injectMembers call fetches one value from each
 * Provider and assigns it through the static setters.
 */
package ru.cydatra.android.presentation.view.transfer;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.data.network.LegionApiService;
import ru.cydatra.android.domain.modelparser.impl.TransferPolicyParserImpl;

public final class TransferPolicyActivity_MembersInjector implements MembersInjector<TransferPolicyActivity> {
  private final Provider<LegionApiService> apiServiceProvider;

  private final Provider<TransferPolicyParserImpl> parserProvider;

  public TransferPolicyActivity_MembersInjector(Provider<LegionApiService> apiServiceProvider,
      Provider<TransferPolicyParserImpl> parserProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.parserProvider = parserProvider;
  }

  public static MembersInjector<TransferPolicyActivity> create(
      Provider<LegionApiService> apiServiceProvider,
      Provider<TransferPolicyParserImpl> parserProvider) {
    return new TransferPolicyActivity_MembersInjector(apiServiceProvider, parserProvider);
  }

  @Override
  public void injectMembers(TransferPolicyActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
    // If the first get throws, this line never runs and parser keeps its earlier value.
    injectParser(instance, parserProvider.get());
  }

  public static void injectApiService(TransferPolicyActivity instance, LegionApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectParser(TransferPolicyActivity instance,
      TransferPolicyParserImpl parser) {
    // A repeat call replaces the previous parser with no check for null or for an existing value.
    instance.parser = parser;
  }
}
