package ru.cydatra.android.domain.usecase

/**
 * Use Case для увольнения игрока
 */
interface FirePlayerUseCase {
    suspend operator fun invoke(playerId: Int): Result<String>
}
