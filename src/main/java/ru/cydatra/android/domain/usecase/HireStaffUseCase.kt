package ru.cydatra.android.domain.usecase

/**
 * Use Case для подписания контракта с сотрудником
 */
interface HireStaffUseCase {
    suspend operator fun invoke(staffId: Int, srok: Int, money: Int): Result<String>
}
