/*
 * Immutable scout parameters: an age range from ageFrom to ageTo, a region, a position and a
 * minimum level.
 */
package ru.cydatra.android.model.structure.school

import java.io.Serializable

data class ScoutSettings(
    val ageFrom: Int,
    val ageTo: Int,
    val region: Int,
    val position: String,
    val minRealLevel: Int
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
