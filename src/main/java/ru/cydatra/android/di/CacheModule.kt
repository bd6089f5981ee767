/*
 * Tells Hilt which concrete class to inject for each of the three cache interfaces in the app-wide
 * singleton component, so consumers depend only on the interfaces.
 */
package ru.cydatra.android.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.cydatra.android.cache.manager.ManagerCacheBox
import ru.cydatra.android.cache.manager.ManagerCacheBoxImpl
import ru.cydatra.android.cache.player.PlayerCacheBox
import ru.cydatra.android.cache.player.PlayerCacheBoxImpl
import ru.cydatra.android.cache.team.TeamCacheBox
import ru.cydatra.android.cache.team.TeamCacheBoxImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class CacheModule {

    @Binds
    abstract fun bindManagerCacheBox(impl: ManagerCacheBoxImpl): ManagerCacheBox

    @Binds
    abstract fun bindPlayerCacheBox(impl: PlayerCacheBoxImpl): PlayerCacheBox

    @Binds
    abstract fun bindTeamCacheBox(impl: TeamCacheBoxImpl): TeamCacheBox
}
