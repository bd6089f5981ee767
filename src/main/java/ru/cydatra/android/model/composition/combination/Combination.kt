/*
 * Serializable setup that holds attack and defense positions, per-player configs, match
 * conditions, a schema, an aggression and a style. Every constructor argument has a default. Most
 * arguments reach their properties through the init block. After construction, changing aggression
 * or style pushes the new value into configs entries 1 through 10 when configs is not null.
 */
package ru.cydatra.android.model.composition.combination

import java.io.Serializable

import ru.cydatra.android.model.Point
import ru.cydatra.android.model.composition.RequestPlayerConfig

class Combination(
    positionsAttack: Array<Point>? = null,
    positionsDefense: Array<Point>? = null,
    configs: Array<RequestPlayerConfig>? = null,
    minute: Int = 45,
    minBallDif: Int = -20,
    maxBallDif: Int = 20,
    goalsHit: Int = 0,
    goalsMissed: Int = 0,
    pause: Boolean = false,
    schema: Int = DEFAULT_SCHEMA,
    aggression: Int = DEFAULT_AGGRESSION,
    style: Int = DEFAULT_STYLE
) : Serializable {
    var positionsAttack: Array<Point>?
    var positionsDefense: Array<Point>?
    var configs: Array<RequestPlayerConfig>?
    var minute: Int
    var minBallDif: Int
    var maxBallDif: Int
    var goalsHit: Int
    var goalsMissed: Int
    var isPause: Boolean
    var schema: Int
    // Initialized directly so that the constructor does not touch the player configs
    var aggression: Int = aggression
        set(aggression) {
            // Assigning the current value does nothing, so configs entries that were edited one by
            // one are not overwritten.
            if (aggression != field) {
                field = aggression
                if (configs != null) {
                    // Index 0 is skipped, so a non-null configs must hold at least 11 entries. For
                    // example, raising aggression from 1 to 2 updates configs[1] to configs[10]
                    // and leaves configs[0] unchanged.
                    for (k in 1..10) {
                        configs!![k].aggression = aggression
                    }
                }
            }
        }
    var style: Int = style
        set(style) {
            if (style != field) {
                field = style
                if (configs != null) {
                    for (k in 1..10) {
                        configs!![k].style = style
                    }
                }
            }
        }

    companion object {
        /**
         * ID Версии
         */
        private const val serialVersionUID = 1L
        /**
         * Тактика по умочанию
         */
        const val DEFAULT_SCHEMA = 442
        /**
         * Агрессия по умочанию
         */
        const val DEFAULT_AGGRESSION = 1
        /**
         * Стиль по умолчанию
         */
        const val DEFAULT_STYLE = 1
    }

    init {
        this.positionsAttack = positionsAttack
        this.positionsDefense = positionsDefense
        this.configs = configs
        this.minute = minute
        this.minBallDif = minBallDif
        this.maxBallDif = maxBallDif
        this.goalsHit = goalsHit
        this.goalsMissed = goalsMissed
        isPause = pause
        this.schema = schema
    }
}
