/*
 * Maps a transfer icon name or icon source to a player's transfer status. Input that matches
 * nothing gives UNKNOWN.
 */
package ru.cydatra.android.model.shortlist

enum class TransferStatus(val iconName: String) {
    NEUTRAL("transfer0"),
    ON_MARKET_PRIVATE("transfer1"),
    ON_MARKET_OPEN("transfer3"),
    UNAVAILABLE("transfer-1"),
    UNKNOWN("");

    companion object {
        fun fromIconName(iconName: String): TransferStatus {
            return entries.find { it.iconName == iconName } ?: UNKNOWN
        }

        /**
         * Matches by substring, checked top-down, so the first fragment found wins. For example,
         * "img/transfer3.png" gives ON_MARKET_OPEN.
         */
        fun fromIconSrc(src: String): TransferStatus {
            return when {
                src.contains("transfer-1") -> UNAVAILABLE
                src.contains("transfer0") -> NEUTRAL
                src.contains("transfer1") -> ON_MARKET_PRIVATE
                src.contains("transfer3") -> ON_MARKET_OPEN
                else -> UNKNOWN
            }
        }
    }
}
