/*
 * Serves team lookup and takeover through LegionApiService. Two methods return raw Strings.
 * getTeams turns its typed response into a map, and takeTeamResult maps its response into a
 * TakeTeamResult with the data mapper.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.mapper.toDomainModel
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.model.TakeTeamResult
import ru.cydatra.android.domain.repository.TeamRepository

class TeamRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider
) : TeamRepository {

    override suspend fun getFreeTeams(page: Int): String {
        return apiService.loadFreeTeams(page)
    }

    override suspend fun takeTeam(id: Int?): String {
        val language = languageProvider.currentLanguage().value
        return apiService.loadTeam(language, id)
    }

    override suspend fun getTeams(): Map<Int, String> {
        val language = languageProvider.currentLanguage().value
        val response = apiService.loadTeams(language)
        // associate keeps the last pair for each key, so teams [(1,"A"), (1,"B")] give {1="B"},
        // and an empty list gives an empty map.
        return response.teams.associate { it.id to it.name }
    }

    override suspend fun takeTeamResult(teamId: Int): TakeTeamResult {
        return apiService.takeTeam(teamId).toDomainModel()
    }
}
