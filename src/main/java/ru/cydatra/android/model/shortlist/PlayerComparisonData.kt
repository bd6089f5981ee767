/*
 * Wraps the compared players as one serializable value; every element must serialize too.
 */
package ru.cydatra.android.model.shortlist

import java.io.Serializable

data class PlayerComparisonData(
    val players: List<ComparedPlayer>
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
