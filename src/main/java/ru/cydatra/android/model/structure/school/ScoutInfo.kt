/*
 * Immutable snapshot of scout state: availability and hiring flags, an optional message and
 * settings, and the found players.
 */
package ru.cydatra.android.model.structure.school

import java.io.Serializable

data class ScoutInfo(
    val isAvailable: Boolean,
    val isHired: Boolean,
    val statusMessage: String?,
    val scoutSettings: ScoutSettings?,
    val foundPlayers: List<ScoutPlayer>
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
