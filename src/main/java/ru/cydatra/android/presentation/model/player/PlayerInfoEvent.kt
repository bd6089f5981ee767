package ru.cydatra.android.presentation.model.player

import ru.cydatra.android.domain.usecase.PlayerStatsResult
import ru.cydatra.android.model.player.transfers.TransferInfo

/**
 * События для карточки игрока
 *
 */
sealed class PlayerInfoEvent {

    /**
     * Загружена статистика игрока
     *
     */
    class PlayerStatsLoaded(val statsResult: PlayerStatsResult) : PlayerInfoEvent()

    /**
     * Результат информации о трансфере игрока
     *
     */
    class TransferInfoResult(val transferInfo: TransferInfo?) : PlayerInfoEvent()

    /**
     * Ошибка
     *
     */
    class Error(val error: Exception) : PlayerInfoEvent()
}
