package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.staff.Staff

/**
 * Use Case для загрузки списка персонала клуба
 */
interface LoadStaffListUseCase {
    /**
     * Requires a teamId and returns that club's staff as a list.
     */
    suspend operator fun invoke(teamId: Int): Result<List<Staff>>
}
