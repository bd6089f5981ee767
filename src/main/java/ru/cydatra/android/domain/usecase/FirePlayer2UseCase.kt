package ru.cydatra.android.domain.usecase

/**
 * Use Case для разрыва контракта с игроком (второй вариант запроса)
 */
interface FirePlayer2UseCase {
    suspend operator fun invoke(playerId: Int): Result<String>
}
