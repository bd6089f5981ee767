/*
 * Pairs each position code with its Russian display label and finds the constant for a given code
 * string.
 */
package ru.cydatra.android.data.model.transfer

/**
 * Позиция игрока
 */
enum class PlayerPosition(val code: String, val displayName: String) {
    ALL("ALL", "Любая"),
    GK("GK", "Вратарь"),
    LD("LD", "Левый защитник"),
    CD("CD", "Центральный защитник"),
    RD("RD", "Правый защитник"),
    DEF("DEF", "Все защитники"),
    LM("LM", "Левый полузащитник"),
    CM("CM", "Центральный полузащитник"),
    RM("RM", "Правый полузащитник"),
    MID("MID", "Все полузащитники"),
    FW("FW", "Нападающий");

    companion object {
        /**
         * Matches the code exactly, case included, and returns ALL for any unknown code, so "gk"
         * yields ALL.
         */
        fun fromCode(code: String): PlayerPosition {
            return values().find { it.code == code } ?: ALL
        }
    }
}
