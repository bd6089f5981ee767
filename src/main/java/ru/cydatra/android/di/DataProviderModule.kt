/*
 * Maps four data-provider interfaces to their implementations in the application-wide component,
 * so injecting an interface yields the matching implementation.
 */
package ru.cydatra.android.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.cydatra.android.data.dataprovider.MatchScheduleDataProvider
import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.data.dataprovider.StaffDataProvider
import ru.cydatra.android.data.dataprovider.TeamDataProvider
import ru.cydatra.android.data.dataprovider.impl.MatchScheduleDataProviderImpl
import ru.cydatra.android.data.dataprovider.impl.PlayerDataProviderImpl
import ru.cydatra.android.data.dataprovider.impl.StaffDataProviderImpl
import ru.cydatra.android.data.dataprovider.impl.TeamDataProviderImpl

/**
 * Binds each data provider interface to its repository-backed implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class DataProviderModule {

    @Binds
    abstract fun bindTeamDataProvider(impl: TeamDataProviderImpl): TeamDataProvider

    @Binds
    abstract fun bindPlayerDataProvider(impl: PlayerDataProviderImpl): PlayerDataProvider

    @Binds
    abstract fun bindMatchScheduleDataProvider(impl: MatchScheduleDataProviderImpl): MatchScheduleDataProvider

    /**
     * Each interface may have only one such binding in this component.
     */
    @Binds
    abstract fun bindStaffDataProvider(impl: StaffDataProviderImpl): StaffDataProvider
}
