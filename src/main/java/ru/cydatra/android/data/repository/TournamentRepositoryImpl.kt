package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.mapper.toDomainModel
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.TournamentRepository
import ru.cydatra.android.presentation.view.tournaments.TournamentAllInfo

class TournamentRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : TournamentRepository {

    /**
     * Returns the mapped TournamentAllInfo, while getMatchGroups returns the raw String body.
     * tournament and season are passed unchanged.
     */
    override suspend fun getTournamentAllInfo(tournament: String, season: Int): TournamentAllInfo {
        return apiService.loadAllCupInfo(tournament, season).toDomainModel()
    }

    override suspend fun getMatchGroups(tournament: String, season: Int): String {
        return apiService.loadMatchGroups(tournament, season)
    }
}
