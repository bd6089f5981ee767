/*
 * Declares a suspending parse that turns string content into a CountryPlayersStatsSummary.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.model.player.country.CountryPlayersStatsSummary

interface CountryPlayersParser {
    suspend fun parse(content: String): CountryPlayersStatsSummary
}
