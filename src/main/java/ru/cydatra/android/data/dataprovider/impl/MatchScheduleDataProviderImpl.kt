/*
 * Hands a team's season match schedule through from the match repository as an unparsed string.
 */
package ru.cydatra.android.data.dataprovider.impl

import javax.inject.Inject

import ru.cydatra.android.data.dataprovider.MatchScheduleDataProvider
import ru.cydatra.android.domain.repository.MatchRepository

class MatchScheduleDataProviderImpl @Inject constructor(
    private val matchRepository: MatchRepository
) : MatchScheduleDataProvider {

    /**
     * All three arguments pass unchanged to getMyMatches.
     */
    override suspend fun provide(teamId: Int, season: Int, language: String): String =
        matchRepository.getMyMatches(teamId, season, language)
}
