package ru.cydatra.android.presentation.model.player

import ru.cydatra.android.model.player.morale.MoraleBonusOption
import ru.cydatra.android.model.player.morale.MoraleBonusResult
import ru.cydatra.android.model.player.morale.PlayerMoraleInfo

/**
 * События экрана выдачи премии игроку
 */
sealed class MoraleBonusEvent {

    /**
     * Премия выдана успешно
     *
     * @param result Результат выдачи премии
     */
    data class BonusPaid(
        val result: MoraleBonusResult
    ) : MoraleBonusEvent()

    /**
     * Недостаточно средств на балансе
     *
     * @param requiredAmount Необходимая сумма
     * @param availableBalance Текущий баланс
     */
    data class InsufficientFunds(
        val requiredAmount: Int,
        val availableBalance: Int
    ) : MoraleBonusEvent()

    /**
     * Игрок уже имеет максимальный уровень боевого духа
     *
     * @param playerName Имя игрока
     */
    data class MaxMoraleReached(
        val playerName: String
    ) : MoraleBonusEvent()

    /**
     * Ошибка выполнения
     *
     * @param error Исключение
     */
    data class Error(
        val error: Exception
    ) : MoraleBonusEvent()

    /**
     * Информация о боевом духе игрока загружена
     *
     * @param info See [PlayerMoraleInfo]
     */
    data class MoraleInfoLoaded(
        val info: PlayerMoraleInfo
    ) : MoraleBonusEvent()

    /**
     * Перейти к детальной информации игрока
     *
     * @param playerId ID of the player whose details need to be viewed
     */
    data class NavigateToPlayer(
        val playerId: Int
    ) : MoraleBonusEvent()

    /**
     * Показать диалог подтверждения выдачи премии
     *
     * @param playerId ID of the player
     * @param playerName Имя игрока
     * @param bonusOption Выбранный вариант с бонусом
     */
    data class ShowPaymentConfirmation(
        val playerId: Int,
        val playerName: String,
        val bonusOption: MoraleBonusOption
    ) : MoraleBonusEvent()
}
