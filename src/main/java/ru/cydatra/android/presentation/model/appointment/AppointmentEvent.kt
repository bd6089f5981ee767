/*
 * Outcomes for the appointment screen: a text result per friendly or training match request, or an
 * exception.
 */
package ru.cydatra.android.presentation.model.appointment

sealed class AppointmentEvent {
    class AppointmentFriendlyMatchResult(val result: String) : AppointmentEvent()
    class AppointmentTrainingMatchResult(val result: String) : AppointmentEvent()
    class Error(val error: Exception) : AppointmentEvent()
}
