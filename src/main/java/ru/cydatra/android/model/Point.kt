package ru.cydatra.android.model

import java.io.Serializable

/**
 * A point on the composition field in server coordinates (x 0..600, y 0..450). Serializable, so
 * it travels inside a [ru.cydatra.android.model.composition.Composition].
 */
data class Point(var x: Int = 0, var y: Int = 0) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
