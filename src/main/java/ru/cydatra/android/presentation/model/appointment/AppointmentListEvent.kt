/*
 * Outcomes for the appointment list: an apply result text, or an exception.
 */
package ru.cydatra.android.presentation.model.appointment

sealed class AppointmentListEvent {
    class ApplyResult(val result: String) : AppointmentListEvent()
    class Error(val error: Exception) : AppointmentListEvent()
}
