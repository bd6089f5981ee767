/*
 * Serializable standings row for one team, holding games, wins, draws, loses, points and the
 * ballsHit and ballsMissed totals.
 */
package ru.cydatra.android.model.tournament.tables

import java.io.Serializable
import ru.cydatra.android.model.team.TeamTitle

class TeamStats(
        val teamTitle: TeamTitle,
        val games: Int,
        val wins: Int,
        val draws: Int,
        val loses: Int,
        val points: Int,
        val ballsHit: Int,
        val ballsMissed: Int
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }

    /**
     * Gives ballsHit minus ballsMissed, so 12 and 15 give -3.
     */
    fun getPlusMinus() = ballsHit - ballsMissed
}
