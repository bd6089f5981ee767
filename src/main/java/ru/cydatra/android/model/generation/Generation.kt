/*
 * Holds one snapshot of the generation state read from the server: a status string, a
 * composition-sent flag, the previous match, the next opponent, a confirm flag and a president
 * status. update fetches "/api/generation.php", splits the reply into positional fields and
 * assigns them to this instance. loadGeneration builds a new instance through update, and
 * updateFrom copies another instance's parsed values into this one. update is synchronized on the
 * instance, and the shared date formatter is locked separately because SimpleDateFormat is not
 * thread-safe.
 */
package ru.cydatra.android.model.generation

import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic

import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TeamTitle

import timber.log.Timber

class Generation {

    var isShowConfirm: Boolean = false

    var nextTeam: TeamTitle? = null

    var status: String? = null

    var previousMatch: Match? = null

    var isCompositionSent: Boolean = false

    var PRESIDENT_STATUS_HIDDEN = 0
        private set
    val PRESIDENT_STATUS_APPLICATIONS = 1
    val PRESIDENT_STATUS_VOTING = 2
    val PRESIDENT_STATUS_RESULTS = 3

    var presidentStatus = 0

    @Synchronized
    @Throws(IOException::class)
    fun update(sessionData: SessionData) {
        val content = CydatraClient2.executeRequest(sessionData, "/api/generation.php", HttpMethod.Get)

        // The regex matches one literal backslash, and trailing empty fields are dropped. A reply
        // shorter than 19 fields makes a later index throw ArrayIndexOutOfBoundsException. Fields
        // 0 to 4 are not read here.
        val fields = content
                .split("\\\\".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

        status = fields[5]

        isCompositionSent = fields[6] == "1"

        // A field 7 that is not an integer gives no previous opponent instead of failing the
        // update.
        val prevTeam: TeamTitle? = try {
            TeamTitle(fields[7].toInt(), fields[8])
        } catch (e: NumberFormatException) {
            null
        }

        var matchDay: Int
        var matchId: Int

        try {
            matchDay = fields[9].toInt()
        } catch (e: NumberFormatException) {
            matchDay = -1
        }

        try {
            matchId = fields[13].toInt()
        } catch (e: NumberFormatException) {
            matchId = -1
        }

        // The previous match is built only when both day and id parsed. Otherwise it is null and
        // fields 10 to 12 and 14 are never read.
        previousMatch = when {
            matchDay != -1 && matchId != -1 -> {
                val matchTournament = fields[10]

                var matchDate: Date?
                try {
                    // The formatter is shared through the companion, so parsing locks on it. An
                    // unparseable date is logged and left null rather than aborting the update.
                    matchDate = synchronized(dateFormat) { dateFormat.parse(fields[11]) }
                } catch (e: ParseException) {
                    Timber.e("fields[11]='" + fields[11])
                    matchDate = null
                }

                val score = Match.parseScore(fields[12])

                // Field 14 is an ordinal into Nat.entries, so an out-of-range or non-numeric value
                // throws.
                val matchNat = Nat.entries[fields[14].toInt()]

                // The session's own team is cast to TeamTitle, and that cast throws if the session
                // team is of another type.
                Match(
                        sessionData.serverState!!.season,
                        matchDay,
                        matchDate,
                        matchTournament,
                        sessionData.team as TeamTitle,
                        prevTeam,
                        score[0],
                        score[1],
                        matchId,
                        matchNat,
                        0)
            }
            else -> {
                null
            }
        }

        // Unlike field 7, the next team's id has no guard. A non-numeric value throws out of
        // update after earlier fields have already been assigned.
        nextTeam = TeamTitle(fields[15].toInt(), fields[16])

        isShowConfirm = fields[17] == "1"

        presidentStatus = fields[18].toInt()
    }

    /**
     * References are assigned, so both instances share the same Match and TeamTitle objects.
     */
    fun updateFrom(generation: Generation) {
        status = generation.status
        isCompositionSent = generation.isCompositionSent
        previousMatch = generation.previousMatch
        nextTeam = generation.nextTeam
        isShowConfirm = generation.isShowConfirm
        presidentStatus = generation.presidentStatus
    }

    companion object {

        @JvmField
        val dateFormat = SimpleDateFormat("dd.MM.yyyy")

        @Throws(IOException::class)
        @JvmStatic
        fun loadGeneration(sessionData: SessionData): Generation {
            // If update throws, the half-filled instance is discarded and the exception
            // propagates.
            val g = Generation()
            g.update(sessionData)
            return g
        }
    }
}
