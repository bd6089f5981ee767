/*
 * Loads one page of the staff market for a single post and parses the repository response into
 * Staff models.
 */
package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.StaffListModelParser
import ru.cydatra.android.domain.repository.StaffRepository
import ru.cydatra.android.model.staff.Post
import ru.cydatra.android.model.staff.Staff

/**
 * For example, the first Post constant is sent as 1, so reordering the Post constants changes
 * which ID is sent.
 */
internal suspend fun loadStaffMarket(
    page: Int,
    post: Post,
    repository: StaffRepository,
    parser: StaffListModelParser,
): List<Staff> {
    // The API identifies posts by their 1-based position in Post
    val response = repository.getStaffMarket(page, post.ordinal + 1)
    return parser.parse(response)
}
