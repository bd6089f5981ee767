package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.TeamListModelParser
import ru.cydatra.android.domain.repository.TeamRepository
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.paging.BasePagingSource

/**
 * Free clubs, page by page, each loaded and parsed in full.
 */
class FreeTeamsPagingSource(
    private val teamRepository: TeamRepository,
    private val teamListModelParser: TeamListModelParser,
) : BasePagingSource<Team>(
    { page -> loadFreeTeamsPage(teamRepository, teamListModelParser, page) },
)
