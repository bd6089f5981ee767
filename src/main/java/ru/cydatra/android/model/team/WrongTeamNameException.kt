/*
 * An Exception built with no message or cause, so only its type tells callers anything.
 */
package ru.cydatra.android.model.team

class WrongTeamNameException : Exception() {
    companion object {
        private const val serialVersionUID = 1L
    }
}
