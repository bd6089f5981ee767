package ru.cydatra.android.model.tournament

import timber.log.Timber

/**
 * Класс содержит список соответствий типов игр и их идентификаторов, используемых на сервере в различных скриптах.
 */
object GameTypeHelper {

    /**
     * Indexed by GameType ordinal and sized from the enum, so every entry has a slot; slots not
     * assigned below stay null.
     */
    @JvmField
    val TIDS: Array<String?> = arrayOfNulls(GameType.entries.size)

    /**
     * Each id must be unique, since forName returns the first entry whose id matches.
     */
    init {
        TIDS[GameType.NATIONAL_CHAMPIONSHIP.ordinal] = "ch"
        TIDS[GameType.LEGION_CUP.ordinal] = "cl"
        TIDS[GameType.NATIONAL_CUP.ordinal] = "cp"
        TIDS[GameType.FRIENDLY_GAME.ordinal] = "fr"
        TIDS[GameType.COMMERCIAL_CUP.ordinal] = "kt"
        TIDS[GameType.CHAMPIONS_LEAGUE.ordinal] = "lc"
        TIDS[GameType.WORLD_CUP_QUALIFYING.ordinal] = "otb"
        TIDS[GameType.WORLD_CUP.ordinal] = "wc"
        TIDS[GameType.NATIONAL_SUPERCUP.ordinal] = "scp"
        TIDS[GameType.LEGION_SUPERCUP.ordinal] = "suc"
        TIDS[GameType.JUNIOR_QUALIFYING.ordinal] = "sotb"
        TIDS[GameType.JUNIOR_CUP.ordinal] = "swc"
        TIDS[GameType.CONTINENT_CUP.ordinal] = "ccon"
        TIDS[GameType.CONTINENT_LEAGUE.ordinal] = "lcon"
        TIDS[GameType.CONTINENT_SUPERCUP.ordinal] = "scw"
        TIDS[GameType.TRAINING_GAME.ordinal] = "zzz"
        TIDS[GameType.HOPE_CUP.ordinal] = "hc"
    }

    /**
     * Получаем обратное по [GameTypeHelper.forName] значение.
     *
     * @return Идентификатор типа игры.
     */
    @JvmStatic
    fun getTid(gameType: GameType): String = TIDS[gameType.ordinal].orEmpty()

    /**
     * Получаем обратное по [GameTypeHelper.getTid] значение.
     *
     * @param tid Идентификатор в формате [String].
     * @return Тип игры.
     */
    @JvmStatic
    fun forName(tid: String): GameType? {
        // The match is linear, exact and case-sensitive; an unknown tid returns null, and the
        // catch only logs before also returning null.
        try {
            for (i in 0 until GameType.entries.size) {
                // The bounds check always holds because TIDS has the enum's size; null slots never
                // match a non-null tid.
                if (TIDS.size > i && TIDS[i] == tid) {
                    return GameType.entries[i]
                }
            }
        } catch (t: Exception) {
            Timber.e(t, "GameType.forName(); tid = $tid; TIDS.length = ${TIDS.size}")
        }
        return null
    }
}
