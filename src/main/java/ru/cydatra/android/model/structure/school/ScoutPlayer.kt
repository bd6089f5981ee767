/*
 * Immutable record of one found player that keeps the values captured when found beside the
 * current ones, plus an optional current team.
 */
package ru.cydatra.android.model.structure.school

import java.io.Serializable

data class ScoutPlayer(
    val id: Int,
    val name: String,
    val profileUrl: String,
    val season: Int,
    val position: String,
    val nationalityFlag: String,
    val talent: Int,
    val ruAtFind: Float,
    val ruCurrent: Float,
    val ageAtFind: Int,
    val ageCurrent: Int,
    val currentTeam: TeamShortInfo?
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
