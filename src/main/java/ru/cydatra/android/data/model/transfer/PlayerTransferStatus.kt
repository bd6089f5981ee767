/*
 * Pairs each integer status code with its Russian display label and finds the constant for a code.
 */
package ru.cydatra.android.data.model.transfer

/**
 * Статус доступности игрока для трансфера
 */
enum class PlayerTransferStatus(val code: Int, val displayName: String) {
    UNAVAILABLE(-1, "Недоступен"),
    NEUTRAL(0, "Нейтральный"),
    ON_MARKET(1, "На рынке"),
    AVAILABLE(2, "Доступен");

    companion object {
        /**
         * Any code outside -1..2, such as 5, falls back to NEUTRAL.
         */
        fun fromCode(code: Int): PlayerTransferStatus {
            return values().find { it.code == code } ?: NEUTRAL
        }
    }
}
