/*
 * Maps each transfer status code to a label, and fromCode looks a status up by its code.
 */
package ru.cydatra.android.data.model.transfer

enum class TransferStatus(
    val code: String,
    val displayName: String
) {
    ALL("0", "Все"),
    ON_MARKET_ALL("1", "На рынке, все"),
    AVAILABLE("2", "Доступен"),
    ON_MARKET_OPEN("3", "На рынке, открытый аукцион"),
    ON_MARKET_CLOSED("4", "На рынке, закрытый аукцион");

    companion object {
        fun fromCode(code: String): TransferStatus {
            // Any code not listed, such as "5", resolves to ALL, whose code is "0".
            return values().find { it.code == code } ?: ALL
        }
    }
}
