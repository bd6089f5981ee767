/*
 * Assigns a ManagerCacheBox and a TeamCacheBox to a CydatraActivity, each taken from its own
 * Provider. The constructor and create only store the providers, and nothing is requested from
 * them until injectMembers runs.
 */
package ru.cydatra.android;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cydatra.android.cache.manager.ManagerCacheBox;
import ru.cydatra.android.cache.team.TeamCacheBox;

/**
 * Sets the two cache fields of a CydatraActivity. The static inject methods let other injectors
 * fill these same fields without holding this class's providers.
 */
public final class CydatraActivity_MembersInjector implements MembersInjector<CydatraActivity> {
  private final Provider<ManagerCacheBox> managerCacheBoxProvider;

  private final Provider<TeamCacheBox> teamCacheBoxProvider;

  public CydatraActivity_MembersInjector(Provider<ManagerCacheBox> managerCacheBoxProvider,
      Provider<TeamCacheBox> teamCacheBoxProvider) {
    this.managerCacheBoxProvider = managerCacheBoxProvider;
    this.teamCacheBoxProvider = teamCacheBoxProvider;
  }

  public static MembersInjector<CydatraActivity> create(
      Provider<ManagerCacheBox> managerCacheBoxProvider,
      Provider<TeamCacheBox> teamCacheBoxProvider) {
    return new CydatraActivity_MembersInjector(managerCacheBoxProvider, teamCacheBoxProvider);
  }

  @Override
  public void injectMembers(CydatraActivity instance) {
    // Every call asks both providers again, manager cache first, so injecting twice can assign
    // different objects if the providers hand out new ones.
    injectManagerCacheBox(instance, managerCacheBoxProvider.get());
    injectTeamCacheBox(instance, teamCacheBoxProvider.get());
  }

  public static void injectManagerCacheBox(CydatraActivity instance,
      ManagerCacheBox managerCacheBox) {
    // A plain field write with no null check, so the field has to be visible from this package for
    // this class to compile.
    instance.managerCacheBox = managerCacheBox;
  }

  public static void injectTeamCacheBox(CydatraActivity instance, TeamCacheBox teamCacheBox) {
    instance.teamCacheBox = teamCacheBox;
  }
}
