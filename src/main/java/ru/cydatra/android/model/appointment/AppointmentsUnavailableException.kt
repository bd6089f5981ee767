/*
 * Checked exception that signals appointments are unavailable. It has no message and no cause.
 */
package ru.cydatra.android.model.appointment

public class AppointmentsUnavailableException : Exception() {
    companion object {
        private const val serialVersionUID = 0x1L
    }
}
