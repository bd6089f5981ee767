/*
 * Signals that a match could not be loaded, with status holding one of the STATUS_ codes.
 */
package ru.cydatra.android.model.match.report

class MatchLoadException(val status: Int) : Exception() {

    companion object {
        private const val serialVersionUID = 1L

        const val STATUS_NO_SUCH_GAME = 0
        const val STATUS_TEAM_NOT_FOUND = 1
        const val STATUS_PLAYER_ZERO = 2
    }
}
