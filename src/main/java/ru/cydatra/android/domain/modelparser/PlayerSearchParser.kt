/*
 * Declares a suspending parse that turns string content into PlayerSearchResult items.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.model.player.search.PlayerSearchResult

interface PlayerSearchParser {
    suspend fun parse(content: String): List<PlayerSearchResult>
}
