package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.morale.PlayerMoraleInfo

/**
 * Use Case для загрузки информации о моральном состоянии игрока
 */
interface LoadMoraleInfoUseCase {
    /**
     * Morale is looked up by player id alone, without a team or Nat.
     */
    suspend operator fun invoke(playerId: Int): Result<PlayerMoraleInfo>
}
