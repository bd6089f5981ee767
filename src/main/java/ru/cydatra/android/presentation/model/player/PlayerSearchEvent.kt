/*
 * A sealed set of events for player search: results with an isAppend flag that defaults to false,
 * an empty result, a failure, or opening a player or team.
 */
package ru.cydatra.android.presentation.model.player

import ru.cydatra.android.model.player.search.PlayerSearchResult

sealed class PlayerSearchEvent {
    data class SearchResult(
        val players: List<PlayerSearchResult>,
        val isAppend: Boolean = false
    ) : PlayerSearchEvent()

    /**
     * A singleton, since an empty result carries no data.
     */
    object EmptyResult : PlayerSearchEvent()

    data class Error(val error: Exception) : PlayerSearchEvent()

    data class NavigateToPlayer(val playerId: Int) : PlayerSearchEvent()

    data class NavigateToTeam(val teamId: Int) : PlayerSearchEvent()
}
