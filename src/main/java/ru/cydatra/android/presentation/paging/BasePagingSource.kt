package ru.cydatra.android.presentation.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Paging source over 0-based page numbers: [loadPage] gets the page number and returns its items.
 * An empty page ends the list; an exception becomes a load error the list can retry.
 */
open class BasePagingSource<T : Any>(
    private val loadPage: suspend (page: Int) -> List<T>,
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: FIRST_PAGE
        return try {
            val items = loadPage(page)
            LoadResult.Page(
                data = items,
                prevKey = if (page == FIRST_PAGE) null else page - 1,
                nextKey = if (items.isEmpty()) null else page + 1,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * A refresh reloads the page around the last visible item.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    companion object {
        private const val FIRST_PAGE = 0
    }
}
