package ru.cydatra.android.model.player

import java.io.Serializable

enum class Position : Serializable {
    GK,
    LD,
    CD,
    RD,
    LM,
    CM,
    RM,
    FW;

    companion object {
        /**
         * Gets position Enum object by its toString() representation, ignoring case.
         * Throws <b>IllegalArgumentException</b> if specified position wasn't found.
         *
         * @param position A string representing position key
         */
        @JvmStatic
        fun forName(position: String): Position {
            // Matches the enum name case-insensitively, so "cd" and "Cd" both give CD. An empty or
            // unknown string throws IllegalArgumentException.
            for (n in Position.entries) {
                if (position.equals(n.toString(), ignoreCase = true)) {
                    return n
                }
            }

            throw IllegalArgumentException("Position named \"" + position + "\" wasn't found")
        }
    }
}
