/*
 * Declares suspend operations for the school area, each returning a String: pages for newcomers,
 * draft, juniors, scouting and graduates, plus sending a scout and releasing a player.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория для операций со школой (молодежная академия, скаутинг, драфт)
 */
interface SchoolRepository {
    suspend fun getSchoolPage(): String
    suspend fun getNewcomersStatus(): String
    suspend fun getDraft(): String
    suspend fun getJuniorsRoster(): String
    suspend fun getScoutInfo(): String
    suspend fun getScoutHistory(): String
    suspend fun getGraduates(): String
    suspend fun getOldGraduates(): String
    suspend fun getGraduatesHistory(): String
    suspend fun sendScout(params: Map<String, String>): String
    suspend fun instantReleasePlayer(playerId: Int): String
}
