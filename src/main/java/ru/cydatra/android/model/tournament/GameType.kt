/*
 * Kinds of game; GameTypeHelper indexes its server ids by ordinal, so declaration order matters.
 */
package ru.cydatra.android.model.tournament

import java.io.Serializable

/**
 * Список возможных типов игры.
 */
@Suppress("SERIALIZATION")
enum class GameType : Serializable {
    NATIONAL_CHAMPIONSHIP,
    LEGION_CUP,
    NATIONAL_CUP,
    FRIENDLY_GAME,
    COMMERCIAL_CUP,
    CHAMPIONS_LEAGUE,
    WORLD_CUP_QUALIFYING,
    WORLD_CUP,
    NATIONAL_SUPERCUP,
    LEGION_SUPERCUP,
    JUNIOR_QUALIFYING,
    JUNIOR_CUP,
    CONTINENT_CUP,
    CONTINENT_LEAGUE,
    CONTINENT_SUPERCUP,
    TRAINING_GAME,
    HOPE_CUP,
    /**
     * GameTypeHelper sets no id for these last two, so getTid returns an empty string for them.
     */
    FEDERATION_CUP,
    FEDERATION_TOURNAMENT
}
