/*
 * Every call suspends and returns the server's response as raw text; turning it into models is
 * left to callers.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория для назначения товарищеских и тренировочных матчей
 */
interface AppointmentRepository {
    suspend fun getFriendlyAppointments(): String
    suspend fun getTrainingAppointments(): String
    suspend fun appointFriendlyMatch(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        comment: String,
    ): String
    /**
     * Takes the same arguments as appointFriendlyMatch, plus a time value.
     */
    suspend fun appointTrainingMatch(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        comment: String,
        time: Int,
    ): String
    suspend fun appointApplyFriendly(teamId: Int): String
}
