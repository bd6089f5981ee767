/*
 * Dagger MembersInjector that sets TableJsonActivity's apiService and gson fields. The
 * constructor, or create(), stores one provider per field. injectMembers() then takes a value from
 * each provider and hands it to the matching static setter. Other code can call those setters
 * directly with values it already has.
 */
package ru.cydatra.android.presentation.view.championship;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.data.network.LegionApiService;

public final class TableJsonActivity_MembersInjector implements MembersInjector<TableJsonActivity> {
  private final Provider<LegionApiService> apiServiceProvider;

  private final Provider<Gson> gsonProvider;

  public TableJsonActivity_MembersInjector(Provider<LegionApiService> apiServiceProvider,
      Provider<Gson> gsonProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<TableJsonActivity> create(
      Provider<LegionApiService> apiServiceProvider, Provider<Gson> gsonProvider) {
    return new TableJsonActivity_MembersInjector(apiServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(TableJsonActivity instance) {
    // get() is called on every injectMembers call; whether that returns a new or a shared instance
    // depends on how the provider is bound.
    injectApiService(instance, apiServiceProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Assigns the field directly, so apiService must be visible to this package.
   */
  public static void injectApiService(TableJsonActivity instance, LegionApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectGson(TableJsonActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
