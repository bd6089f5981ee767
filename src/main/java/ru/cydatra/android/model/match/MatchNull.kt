package ru.cydatra.android.model.match

import java.io.Serializable

/**
 * Used when there is no Match to play.
 */
class MatchNull(
    val status: Int) : Match(
    0, 0, null, null, null, null,
    -1, -1, 0, null, 0), Serializable {

    companion object {
        /**
         * Values for status, telling no match apart from one not known yet.
         */
        const val STATUS_NO_MATCH = 0
        const val STATUS_UNKNOWN_YET = 1

        private const val serialVersionUID = 1L
    }
}
