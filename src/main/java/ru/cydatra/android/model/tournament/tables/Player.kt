/*
 * Serializable record of one player's id, name, team title and number of goals.
 */
package ru.cydatra.android.model.tournament.tables

import java.io.Serializable
import ru.cydatra.android.model.team.TeamTitle

class Player(
        val playerId: Int,
        val playerName: String,
        val teamTitle: TeamTitle,
        val goals: Int
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
