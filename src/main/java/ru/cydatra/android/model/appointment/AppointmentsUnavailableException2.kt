/*
 * A second checked exception for unavailable appointments. It also has no message and no cause.
 */
package ru.cydatra.android.model.appointment

public class AppointmentsUnavailableException2 : Exception() {
    companion object {
        private const val serialVersionUID = 0x1L
    }
}
