/*
 * Turns a backslash-separated team record into a Team by reading fixed field positions for id,
 * name, country, manager, city, stadium, money, rating, season and kit colours, then a
 * semicolon-separated list of player ids. Each player id is loaded on the io dispatcher through
 * PlayerDataProvider and parsed by PlayerModelParser, all concurrently. Players whose id raises
 * WrongPlayerIDException are logged and dropped, so the team can hold fewer players than ids
 * listed.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.domain.modelparser.PlayerModelParser
import ru.cydatra.android.domain.modelparser.TeamModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.WrongPlayerIDException
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team

import timber.log.Timber

/**
 * Parses the backslash-separated string, based on the model structure, to the [Team] model
 */
internal class TeamModelParserImpl @Inject constructor(
    private val playerDataProvider: PlayerDataProvider,
    private val playerParser: PlayerModelParser,
    private val dispatchers: AppDispatchers,
) : TeamModelParser {
    override suspend fun parse(content: String): Team {
        // Empty content or the single value "0" means there is no team, signalled before any field
        // is read.
        if (ModelUtils.isEmpty(content) || content == "0") {
            throw NoTeamException()
        }
        // Trailing empty fields are removed, so a record ending in blank colours or players has
        // fewer entries; fields 0 to 12 must still be present.
        val attrs = content.split(Regex("\\\\"))
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val id = attrs[0].toInt()
        val name = attrs[1]
        // The number is an index into Country.values(), so it follows the enum's declaration
        // order.
        val country = Country.values()[attrs[2].toInt()]
        val manager =
            if (!ModelUtils.isEmpty(attrs[3])) {
                // Only -2 and -1 become ManagerNull with that code; any other id takes the manager
                // name from field 4.
                when (val managerId = attrs[3].toInt()) {
                    -2 -> ManagerNull(-2)
                    -1 -> ManagerNull(-1)
                    else -> ManagerTitle(managerId, attrs[4])
                }
            } else {
                // A blank manager field is treated like -1.
                ManagerNull(-1)
            }
        val city = attrs[5]
        val stadium = attrs[6]
        val stadiumCapacity = attrs[7].toInt()
        val stadiumMaxCapacity = try {
            attrs[8].toInt()
        } catch (e: NumberFormatException) {
            // Kotlin's Float.toInt clamps, so "8.7E9" becomes Int.MAX_VALUE.
            attrs[8].toFloat().toInt() // supports float values, like 8.7E9
        }
        val funds = attrs[9].toInt()
        val cost = attrs[10].toInt()
        val rating = attrs[11].toInt()
        val startingSeason = try {
            attrs[12].toInt()
        } catch (e: NumberFormatException) {
            attrs[12].toFloat().toInt() // supports float values, like 2.64014E9
        }
        // Colours are hexadecimal, for example "FF0000" gives 16711680; a missing or blank field
        // gives 0.
        fun colour(index: Int) = attrs.getOrElse(index) { "" }.let { if (ModelUtils.isEmpty(it)) 0 else it.toInt(16) }
        val jerseyColorHome = colour(13)
        val shortsColorHome = colour(14)
        val jerseyColorGuest = colour(15)
        val shortsColorGuest = colour(16)
        // For example "12;34;" gives ids 12 and 34, and a missing field gives no ids.
        val playerIds: Array<String> = attrs.getOrElse(17) { "" }.split(Regex(";"))
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // coroutineScope returns only after every load finishes; awaitAll keeps the id order.
        val players: List<Player> = coroutineScope {
            playerIds.map { playerId ->
                val pid = playerId.toInt()
                async {
                    try {
                        withContext(dispatchers.io) { playerDataProvider.provide(pid) }.let {
                            playerParser.parse(it)
                        }
                    } catch (e: WrongPlayerIDException) {
                        Timber.e(e)
                        null
                    }
                }
            }.awaitAll()
        }.filterNotNull()
        // Arguments go in the constructor's order, which differs from the field order read above.
        return Team(
            id,
            name,
            manager,
            city,
            stadium,
            funds,
            cost,
            rating,
            stadiumCapacity,
            stadiumMaxCapacity,
            country,
            players,
            startingSeason,
            jerseyColorHome,
            shortsColorHome,
            jerseyColorGuest,
            shortsColorGuest,
        )
    }
}
