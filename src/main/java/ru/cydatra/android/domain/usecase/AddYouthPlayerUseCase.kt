package ru.cydatra.android.domain.usecase

/**
 * Use Case для зачисления воспитанника в клуб
 */
interface AddYouthPlayerUseCase {
    suspend operator fun invoke(playerId: Int): Result<String>
}
