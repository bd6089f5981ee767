/*
 * Wraps one page of found notes with the total count; pages are numbered from zero, so the
 * navigation flags test currentPage against 0 and totalPages - 1.
 */
package ru.cydatra.android.model.player.note

import java.io.Serializable

/**
 * Результат поиска заметок с пагинацией
 */
data class PlayerNotesSearchResult(
    val notes: List<PlayerNote>,
    val totalCount: Int,
    val currentPage: Int,
    val totalPages: Int
) : Serializable {

    /**
     * Есть ли следующая страница
     */
    val hasNextPage: Boolean
        get() = currentPage < (totalPages - 1)

    /**
     * Есть ли предыдущая страница
     */
    val hasPreviousPage: Boolean
        get() = currentPage > 0

    /**
     * EMPTY has zero pages, so hasNextPage (0 < -1) and hasPreviousPage are both false.
     */
    companion object {
        /**
         * Пустой результат
         */
        val EMPTY = PlayerNotesSearchResult(
            notes = emptyList(),
            totalCount = 0,
            currentPage = 0,
            totalPages = 0
        )

        private const val serialVersionUID = 1L
    }
}
