package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.staff.Post
import ru.cydatra.android.model.staff.Staff

/**
 * Use Case для загрузки рынка персонала
 */
interface LoadStaffMarketUseCase {
    /**
     * Together, page and post select one page of the staff market.
     */
    suspend operator fun invoke(page: Int, post: Post): Result<List<Staff>>
}
