package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.PlayerAd

/**
 * Use Case для загрузки объявлений игроков
 */
interface LoadPlayerAdsUseCase {
    /**
     * @param start начальная позиция списка
     * @return список объявлений игроков
     */
    suspend operator fun invoke(start: Int): Result<List<PlayerAd>>
}
