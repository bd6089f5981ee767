/*
 * Supplies a team's data string by forwarding the id to the team repository, turning the sentinel
 * -1 into null.
 */
package ru.cydatra.android.data.dataprovider.impl

import javax.inject.Inject

import ru.cydatra.android.data.dataprovider.TeamDataProvider
import ru.cydatra.android.domain.repository.TeamRepository

class TeamDataProviderImpl @Inject constructor(
    private val teamRepository: TeamRepository
) : TeamDataProvider {

    override suspend fun provide(id: Int): String {
        return teamRepository.takeTeam(id.takeIf { it != -1 })
    }
}
