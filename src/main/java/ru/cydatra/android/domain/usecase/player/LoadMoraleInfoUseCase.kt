package ru.cydatra.android.domain.usecase.player

import ru.cydatra.android.model.player.morale.PlayerMoraleInfo

/**
 * UseCase for loading player morale information.
 *
 * @see PlayerMoraleInfo for result model
 */
interface LoadMoraleInfoUseCase {
    /**
     * Загрузка информации о морали игрока.
     *
     * @param playerId ID игрока
     * @return Result<PlayerMoraleInfo> - успех с данными о морали или ошибка
     */
    suspend operator fun invoke(playerId: Int): Result<PlayerMoraleInfo>
}
