package ru.cydatra.android.domain.usecase

/**
 * Use Case для выдачи игроку премии за мораль
 */
interface GivePlayerAwardUseCase {
    suspend operator fun invoke(playerId: Int, moral: Int): Result<String>
}
