/*
 * Events delivered to a roster screen: friendly and training appointments, future games, a match
 * report, a signal that the server state was refreshed, or a failure.
 */
package ru.cydatra.android.presentation.model.common

import ru.cydatra.android.model.appointment.Appointments
import ru.cydatra.android.model.match.MatchFuture
import ru.cydatra.android.model.match.report.MatchReport

sealed class RosterEvent {
    class FriendlyAppointmentResult(val appointment: Appointments) : RosterEvent()
    class TrainingAppointmentResult(val appointment: Appointments) : RosterEvent()
    class FutureGamesResult(val games: List<MatchFuture>) : RosterEvent()

    /**
     * Payload-free: the refreshed server state is already stored in the session data.
     */
    object ServerStateResult : RosterEvent()
    class MatchReportResult(val report: MatchReport) : RosterEvent()
    /**
     * Carries the exception of any failed load.
     */
    class Error(val error: Exception) : RosterEvent()
}
