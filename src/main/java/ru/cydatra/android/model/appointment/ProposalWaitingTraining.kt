/*
 * Represents a training proposal, whose acceptance also needs a time slot. A timeId of -1 refuses
 * at once without any request. Otherwise it runs the same own-team and opponent checks as
 * ProposalWaiting and posts to a separate endpoint. Each path returns either a fixed message or
 * the server's reply text.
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

public class ProposalWaitingTraining(team1 : TeamTitle, team2: TeamTitle, comment: String, val timeId : Int, val time : String) : ProposalWaiting(team1, team2, comment), Serializable {

    @Throws(IOException::class)
    override fun applyMatch(sessionData: SessionData): String {
        val result : String
        // -1 marks a proposal with no selectable time, so the team checks are skipped.
        if (timeId == -1) {
            result = "Невозможно принять заявку"
        } else {
            val team = sessionData.team
            if (team != null && team1.id == team.id) {
                result = "Невозможно принять собственную заявку"
            } else if (!(team2 is TeamNull) && (team == null || team2.id != team.id)) {
                result = "Невозможно принять заявку на чужой матч"
            } else {
                // The time string is posted, not timeId, which is used only for the -1 check
                // above.
                result = CydatraClient2.executeRequest(sessionData, "/load/online/apply_match.php",
                        HttpMethod.Post, KeyValuePair("team1", team1.id.toString()),
                        KeyValuePair("time", time))
            }
        }

        return result
    }

    companion object {
        private const val serialVersionUID = 0x1L
    }
}
