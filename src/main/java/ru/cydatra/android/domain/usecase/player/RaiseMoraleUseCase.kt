package ru.cydatra.android.domain.usecase.player

import ru.cydatra.android.model.player.morale.MoraleBonusOption
import ru.cydatra.android.model.player.morale.MoraleBonusResult

/**
 * UseCase for raising player morale using a bonus option.
 *
 * @see MoraleBonusResult for result model
 */
interface RaiseMoraleUseCase {
    /**
     * Повышение морали игрока с использованием указанной опции бонуса.
     *
     * @param playerId ID игрока
     * @param option Выбранный вариант бонуса морали
     * @return Result<MoraleBonusResult> - успех с результатом или ошибка
     */
    suspend operator fun invoke(playerId: Int, option: MoraleBonusOption): Result<MoraleBonusResult>
}
