/*
 * Contract for raising a player's morale with a bonus option; the outcome or the error comes
 * wrapped in a Result.
 */
package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.morale.MoraleBonusOption
import ru.cydatra.android.model.player.morale.MoraleBonusResult

interface RaiseMoraleUseCase {
    suspend operator fun invoke(
        playerId: Int,
        bonusOption: MoraleBonusOption
    ): Result<MoraleBonusResult>
}
