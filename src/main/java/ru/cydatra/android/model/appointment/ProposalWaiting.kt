/*
 * Represents a proposal that the session's team can accept. applyMatch compares the session team
 * with both proposal teams. It then returns either a fixed refusal message or the server's reply
 * text after posting the acceptance. No exception is thrown for a refusal; only the network call
 * can throw IOException.
 */
package ru.cydatra.android.model.appointment

import java.io.IOException
import java.io.Serializable

import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle

public open class ProposalWaiting(team1 : TeamTitle, team2: TeamTitle, comment: String) : Proposal(team1,team2, comment), Serializable {

    @Throws(IOException::class)
    public open fun applyMatch(sessionData: SessionData) : String{
        val result : String
        val team = sessionData.team
        // A team cannot accept its own proposal. This check runs first, so it wins even when team2
        // is a TeamNull.
        if (team != null && team1.id == team.id) {
            result = "Невозможно принять собственную заявку"
        } else if (!(team2 is TeamNull) && (team == null || team2.id != team.id)) {
            result = "Невозможно принять заявку на чужой матч"
        } else {
            // Only team1's id is posted. The accepting team comes from the session the client
            // sends.
            result = CydatraClient2.executeRequest(sessionData, "/load/friendly/apply_match.php",
                    HttpMethod.Post, KeyValuePair("team1", team1.id.toString()))
        }

        return result
    }

    companion object {
        private const val serialVersionUID = 0x1L
    }
}
