/*
 * Serializable set of per-player settings: aggression, style and markPlayerNumber start at 0 and
 * every flag starts false, so a new instance has no option turned on.
 */
package ru.cydatra.android.model.composition

import java.io.Serializable

class RequestPlayerConfig : Serializable {
    var aggression = 0
    var style = 0
    var isCenter = false
    var isLeftFlang = false
    var isRightFlang = false
    var isShortPas = false
    var isLongPas = false
    var isLongKicks = false
    var isVolley = false
    var isGoBackSet = false
    var isGoForwardSet = false
    var markPlayerNumber = 0
    var isHoldBall = false
    var isSearchFreeZones = false
    var isActivePressing = false

    companion object {
        /**
         * ID Версии
         */
        private const val serialVersionUID = 1L
    }
}
