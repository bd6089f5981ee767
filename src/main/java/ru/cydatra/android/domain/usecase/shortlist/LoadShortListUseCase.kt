/*
 * Declares a suspending operator invoke that takes a page number and a ShortListSortOption and
 * yields a ShortListResult wrapped in a Result.
 */
package ru.cydatra.android.domain.usecase.shortlist

import ru.cydatra.android.model.shortlist.ShortListResult
import ru.cydatra.android.model.shortlist.ShortListSortOption

interface LoadShortListUseCase {
    suspend operator fun invoke(
        page: Int,
        sortOption: ShortListSortOption
    ): Result<ShortListResult>
}
