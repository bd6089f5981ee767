package ru.cydatra.android.domain.repository

import ru.cydatra.android.presentation.view.tournaments.TournamentAllInfo

/**
 * Интерфейс репозитория турниров: плей-офф и групповые этапы
 */
interface TournamentRepository {
    suspend fun getTournamentAllInfo(tournament: String, season: Int): TournamentAllInfo
    /**
     * Returns the raw response text of the group games.
     */
    suspend fun getMatchGroups(tournament: String, season: Int): String
}
