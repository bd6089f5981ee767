/*
 * Serializable holder for a proposal's two teams and its comment. Subclasses extend it with
 * actions on the proposal.
 */
package ru.cydatra.android.model.appointment

import java.io.Serializable

import ru.cydatra.android.model.team.TeamTitle

public open class Proposal(val team1 : TeamTitle, val team2: TeamTitle, val comment: String) : Serializable{
    companion object {
        private const val serialVersionUID = 0x1L
    }
}
