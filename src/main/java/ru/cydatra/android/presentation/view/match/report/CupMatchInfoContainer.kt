/*
 * Serializable holder of three integer fields; the game id can only be set through setmIntGameId.
 */
package ru.cydatra.android.presentation.view.match.report

import java.io.Serializable

class CupMatchInfoContainer : Serializable {
    var mode = 0

    var nat = 0

    var intGameId = 0
        private set

    fun setmIntGameId(mIntGameId: Int) {
        intGameId = mIntGameId
    }
}
