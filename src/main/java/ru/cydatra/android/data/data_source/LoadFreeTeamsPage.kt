package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.TeamListModelParser
import ru.cydatra.android.domain.repository.TeamRepository
import ru.cydatra.android.model.team.Team

internal suspend fun loadFreeTeamsPage(
    teamRepository: TeamRepository,
    teamListModelParser: TeamListModelParser,
    page: Int
): List<Team> {
    // The page number goes in as the repository's page. Errors are not mapped to an empty list
    // here.
    return with(receiver = teamRepository.getFreeTeams(page = page)) {
        teamListModelParser.parse(content = this)
    }
}
