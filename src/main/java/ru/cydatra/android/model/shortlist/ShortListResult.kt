/*
 * One page of short-list players, with its page number, the page count and flags for the
 * neighbouring pages.
 */
package ru.cydatra.android.model.shortlist

import java.io.Serializable

data class ShortListResult(
    val players: List<ShortListPlayer>,
    val currentPage: Int,
    val totalPages: Int,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
