/*
 * Immutable player counts: a total plus one count for each of four position groups, each a plain
 * Int.
 */
package ru.cydatra.android.model.structure.school

import java.io.Serializable

data class ScoutStatistics(
    val totalPlayers: Int,
    val goalkeepers: Int,
    val defenders: Int,
    val midfielders: Int,
    val forwards: Int
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
