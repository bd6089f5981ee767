/*
 * Bridges use cases built by the shared module's Koin container into the Hilt graph, so Android
 * classes can inject them like any other dependency. Each provider looks up its type in Koin's
 * global context at the moment Hilt first needs it. @Singleton makes Hilt keep that first object
 * for the application's lifetime. Koin must therefore be started before anything injects one of
 * these types.
 */
package ru.cydatra.android.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import org.koin.core.context.GlobalContext

import ru.cydatra.shared.domain.usecase.LoadFederationsUseCase
import ru.cydatra.shared.domain.usecase.LoadFreeTeamsUseCase
import ru.cydatra.shared.domain.usecase.LoadManagerUseCase
import ru.cydatra.shared.domain.usecase.LoadNewsUseCase
import ru.cydatra.shared.domain.usecase.LoadPlayerAdsUseCase
import ru.cydatra.shared.domain.usecase.LoadPressConferenceUseCase
import ru.cydatra.shared.domain.usecase.LoadPressConferencesUseCase
import ru.cydatra.shared.domain.usecase.LoadServerStateUseCase
import ru.cydatra.shared.domain.usecase.LoadTeamUseCase
import ru.cydatra.shared.domain.usecase.SignInUseCase
import ru.cydatra.shared.domain.usecase.TakeTeamUseCase

/**
 * DI модуль для предоставления UseCases из shared модуля
 * UseCases получаются из корневой области Koin
 */
@Module
@InstallIn(SingletonComponent::class)
object SharedUseCasesModule {
    
    @Provides
    @Singleton
    fun provideSignInUseCase(): SignInUseCase {
        // GlobalContext.get() throws if Koin has not been started, and get<T>() throws if Koin has
        // no definition for the type. Either failure surfaces when the first consumer is created.
        return GlobalContext.get().get<SignInUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideLoadServerStateUseCase(): LoadServerStateUseCase {
        return GlobalContext.get().get<LoadServerStateUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideLoadNewsUseCase(): LoadNewsUseCase {
        return GlobalContext.get().get<LoadNewsUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideLoadFederationsUseCase(): LoadFederationsUseCase {
        return GlobalContext.get().get<LoadFederationsUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideLoadPlayerAdsUseCase(): LoadPlayerAdsUseCase {
        return GlobalContext.get().get<LoadPlayerAdsUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideLoadPressConferencesUseCase(): LoadPressConferencesUseCase {
        return GlobalContext.get().get<LoadPressConferencesUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideLoadPressConferenceUseCase(): LoadPressConferenceUseCase {
        return GlobalContext.get().get<LoadPressConferenceUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideLoadManagerUseCase(): LoadManagerUseCase {
        return GlobalContext.get().get<LoadManagerUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideLoadTeamUseCase(): LoadTeamUseCase {
        return GlobalContext.get().get<LoadTeamUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideLoadFreeTeamsUseCase(): LoadFreeTeamsUseCase {
        return GlobalContext.get().get<LoadFreeTeamsUseCase>()
    }
    
    @Provides
    @Singleton
    fun provideTakeTeamUseCase(): TakeTeamUseCase {
        // Each use case added here needs a matching Koin definition. The Hilt build cannot check
        // that, so a missing definition only shows up at runtime.
        return GlobalContext.get().get<TakeTeamUseCase>()
    }
}
