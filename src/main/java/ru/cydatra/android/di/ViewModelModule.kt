package ru.cydatra.android.di

import android.content.Context

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.generation.Generation
import ru.cydatra.android.model.team.Team

/**
 * DI модуль для предоставления зависимостей во ViewModel.
 * 
 * Предоставляет доступ к глобальным данным из Application через @ApplicationContext.
 */
@Module
@InstallIn(ViewModelComponent::class)
class ViewModelModule {
    
    /**
     * Предоставляет SessionData из Application
     */
    @Provides
    fun provideSessionData(@ApplicationContext context: Context): SessionData {
        // Unscoped, so sessionData is read on each injection, and a consumer keeps whatever was
        // set when it was created. The cast fails if the application is not CydatraApplication.
        return (context as CydatraApplication).sessionData 
            ?: throw IllegalStateException("Данные сессии не установлены")
    }
    
    /**
     * Предоставляет Generation из SessionData
     */
    @Provides
    @Deprecated("Use SessionData object instead")
    fun provideGeneration(sessionData: SessionData): Generation {
        // Throws NullPointerException if generation is unset, and serverState below behaves the
        // same way.
        return sessionData.generation!!
    }
    
    /**
     * Предоставляет ServerState из SessionData
     */
    @Provides
    @Deprecated("Use SessionData object instead")
    fun provideServerState(sessionData: SessionData): ServerState {
        return sessionData.serverState!!
    }
    
    /**
     * Предоставляет Team из SessionData (может быть null)
     */
    @Provides
    @Deprecated("Use SessionData object instead")
    fun provideMyTeam(sessionData: SessionData): Team? {
        // The team is passed through as nullable, so consumers must handle its absence.
        return sessionData.team
    }
}
