/*
 * Sort choices for the short list, each with a numeric id and Russian and English labels.
 */
package ru.cydatra.android.model.shortlist

enum class ShortListSortOption(val sortId: Int, val displayNameRu: String, val displayNameEn: String) {
    POSITION(0, "Позиция", "Position"),
    PLAYER(1, "Игрок", "Player"),
    NATIONALITY(2, "Национальность", "Nationality"),
    AGE(4, "Возраст", "Age"),
    TALENT(5, "Талант", "Talent"),
    REAL_LEVEL(6, "РУ", "RL"),
    TEAM(8, "Команда", "Team");

    companion object {
        /**
         * Ids with no matching entry, such as 3 or 7, fall back to POSITION.
         */
        fun fromSortId(sortId: Int): ShortListSortOption {
            return entries.find { it.sortId == sortId } ?: POSITION
        }
    }
}
