/*
 * Collège teams, decoded from integer codes.
 */
package ru.cydatra.android.model.structure.school

/**
 * Команда в Коллеже.
 */
enum class JuniorTeam {
    RED,
    BLUE;

    companion object {
        /**
         * Codes other than 0 or 1, e.g. 5, yield RED.
         */
        fun fromInt(value: Int): JuniorTeam = when (value) {
            0 -> RED
            1 -> BLUE
            else -> RED
        }
    }
}
