package ru.cydatra.android.domain.usecase

/**
 * Use Case для отмены просмотра воспитанника
 */
interface CancelYouthPlayerSelectionUseCase {
    suspend operator fun invoke(id: Int): Result<String>
}
