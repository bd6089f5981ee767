/*
 * School page tab modes, each carrying a position index and a display title.
 */
package ru.cydatra.android.model.structure.school

/**
 * Таб-режим страницы школы.
 */
enum class SchoolTab(val index: Int, val title: String) {
    GRADUATES(0, "Выпускники"),
    JUNIOR_TEAM(1, "Команда"),
    OLD_GRADUATES(2, "Выпускники 1-15"),
    SCOUT(3, "Скаут"),
    DRAFT(4, "Драфт");

    companion object {
        /**
         * Unmatched indexes, e.g. 7, fall back to GRADUATES.
         */
        fun fromIndex(index: Int): SchoolTab =
            values().firstOrNull { it.index == index } ?: GRADUATES
    }
}
