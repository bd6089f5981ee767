package ru.cydatra.android.domain.usecase

/**
 * Use Case для отправки игрока к врачу
 */
interface SendPlayerToDoctorUseCase {
    suspend operator fun invoke(playerId: Int): Result<String>
}
