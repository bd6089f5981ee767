package ru.cydatra.android;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the worker factory field on CydatraApplication. The factory is fetched from the provider on
 * every injectMembers call, not when this injector is built.
 */
public final class CydatraApplication_MembersInjector implements MembersInjector<CydatraApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public CydatraApplication_MembersInjector(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<CydatraApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new CydatraApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(CydatraApplication instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(CydatraApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
