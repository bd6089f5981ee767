/*
 * Models per-player events in a match report, each tied to a player and a minute. Subclasses add
 * their own data: a score and an optional comment for goals, a second player for replacements,
 * injury text and term, or a warning code.
 */
package ru.cydatra.android.model.match.report

import java.io.Serializable
import ru.cydatra.android.model.player.Player

abstract class PlayerSpecial(var player: Player?, var minute: Int) : Serializable {

    class PlayerGoal(player: Player?, var score: String, var comment: String?, minute: Int) :
            PlayerSpecial(player, minute) {

        /**
         * Leaves comment null when a goal has no comment.
         */
        constructor(player: Player?, score: String, minute: Int) : this(player, score, null, minute)
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    class PlayerAssist(player: Player?, minute: Int) : PlayerSpecial(player, minute) {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /**
     * player1 is stored as the base player, and player2 is the other player in the replacement.
     */
    class PlayerReplace(player1: Player?, var player2: Player?, minute: Int) :
            PlayerSpecial(player1, minute) {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    class PlayerInjury(player: Player?, var injury: String, var term: Int, minute: Int)
        : PlayerSpecial(player, minute) {
        /**
         * Sets minute to 0 when an injury is recorded without one.
         */
        constructor(player: Player?, injury: String, term: Int) : this(player, injury, term, 0)
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    class PlayerWarn(player: Player?, var warning: Int, minute: Int) : PlayerSpecial(player, minute) {
        companion object {
            private const val serialVersionUID = 1L

            /**
             * Codes stored in warning.
             */
            const val YELLOW_CARD = 0
            const val RED_CARD = 1
            const val UNKNOWN = 2
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
