/*
 * Serializable holder for a minute, a ball-difference range, goal counts, a yellow-card flag,
 * minFiza and two position indexes, both of which default to -1 when omitted.
 */
package ru.cydatra.android.model.composition

import java.io.Serializable

class Replace(
    var minute: Int,
    var minBallDif: Int,
    var maxBallDif: Int,
    var goalsHit: Int,
    var goalsMissed: Int,
    var isYellowCard: Boolean,
    var minFiza: Int,
    /**
     * Номер позиции
     */
    val pFromIndex: Int = -1,
    /**
     * Номер позиции
     */
    val pToIndex: Int = -1
) : Serializable {

    companion object {
        /**
         * ID Версии
         */
        private const val serialVersionUID = 1L
    }
}
