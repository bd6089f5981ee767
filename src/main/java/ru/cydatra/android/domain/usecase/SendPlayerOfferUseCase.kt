package ru.cydatra.android.domain.usecase

/**
 * Use Case для отправки трансферного предложения за игрока
 */
interface SendPlayerOfferUseCase {
    suspend operator fun invoke(playerId: Int, comment: String, money: Int): Result<String>
}
