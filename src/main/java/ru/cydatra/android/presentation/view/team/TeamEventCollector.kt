/*
 * Forwards each TeamEvent collected from the view model's flow to TeamActivity.consumeEvent, in
 * emission order.
 */
package ru.cydatra.android.presentation.view.team

import kotlinx.coroutines.flow.FlowCollector
import ru.cydatra.android.presentation.model.team.TeamEvent

class TeamEventCollector(private val activity: TeamActivity) : FlowCollector<TeamEvent> {
    override suspend fun emit(value: TeamEvent) {
        activity.consumeEvent(value)
    }
}
