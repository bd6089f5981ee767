/*
 * Dagger MembersInjector that sets MatchViewerActivity's okHttpClient field. The provider is
 * stored at construction. injectMembers() calls get() on it once per activity and writes the
 * result through the static injectOkHttpClient, which can also be called directly.
 */
package ru.cydatra.android.presentation.view.match;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MatchViewerActivity_MembersInjector implements MembersInjector<MatchViewerActivity> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public MatchViewerActivity_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<MatchViewerActivity> create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new MatchViewerActivity_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(MatchViewerActivity instance) {
    // Whether this returns a new or a shared client depends on how the provider is bound.
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  /**
   * Assigns the field directly, so okHttpClient must be visible to this package.
   */
  public static void injectOkHttpClient(MatchViewerActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
