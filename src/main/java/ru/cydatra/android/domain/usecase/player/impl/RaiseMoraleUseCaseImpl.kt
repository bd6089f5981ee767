package ru.cydatra.android.domain.usecase.player.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.player.RaiseMoraleUseCase
import ru.cydatra.android.model.player.morale.MoraleBonusOption
import ru.cydatra.android.model.player.morale.MoraleBonusResult

import timber.log.Timber

/**
 * Implementation of RaiseMoraleUseCase.
 */
class RaiseMoraleUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val dispatchers: AppDispatchers
) : RaiseMoraleUseCase {

    override suspend fun invoke(playerId: Int, option: MoraleBonusOption): Result<MoraleBonusResult> {
        return try {
            Timber.d("RaiseMoraleUseCase: Starting, playerId=$playerId, moraleBoost=${option.moraleBoost}")

            val response = withContext(dispatchers.io) {
                playerRepository.givePlayerAward(
                    playerId,
                    option.moraleBoost
                )
            }

            val result = parseResponse(playerId, response, option)
            Timber.d("RaiseMoraleUseCase: Result success=${result.success}, newMorale=${result.newMorale}")
            Result.success(result)
        } catch (e: Exception) {
            Timber.e(e, "RaiseMoraleUseCase: Error raising morale")
            Result.failure(e)
        }
    }

    /**
     * "success" or "премия" marks success even if an error word also appears. Otherwise a reply
     * with "максимальная" fails, and the morale keyword or the absence of every error word marks
     * success.
     */
    private fun parseResponse(
        playerId: Int,
        response: String,
        option: MoraleBonusOption
    ): MoraleBonusResult {
        // Parse success/failure from response by looking for indicators
        val success = response.contains("success", ignoreCase = true) ||
                response.contains("премия", ignoreCase = true) ||
                !response.contains("максимальная", ignoreCase = true) &&
                (response.contains("мораль", ignoreCase = true) ||
                        !response.contains("error", ignoreCase = true) &&
                        !response.contains("ошибка", ignoreCase = true) &&
                        !response.contains("недостаточно", ignoreCase = true))

        // Try to extract new morale value from response
        // Look for patterns like "Мораль: 85" or "morale: 85"
        val moralePattern = Regex("""мораль[:\s]*(\d+)|morale[:\s]*(\d+)""", RegexOption.IGNORE_CASE)
        val moraleMatch = moralePattern.find(response)

        // Only one group is filled: 1 for the Russian label, 2 for the English one. A found value
        // is clamped to 0..100; with none, success yields the boost itself and failure 0. Example:
        // "Мораль: 85" with boost 10 gives newMorale 85, oldMorale 75.
        val newMorale = (moraleMatch?.groupValues?.get(1)?.toIntOrNull()
            ?: moraleMatch?.groupValues?.get(2)?.toIntOrNull())
            ?.coerceIn(0, 100)
            ?: if (success) {
                // Estimate new morale based on boost
                // We don't know the current morale, so just return a reasonable value
                option.moraleBoost
            } else {
                0
            }

        // Morale before the boost, derived from the new value
        val oldMorale = (newMorale - option.moraleBoost).coerceIn(0, 100)

        // Try to get remaining balance from response
        val balancePattern = Regex("""баланс[:\s]*(\d[\d\s]*)|balance[:\s]*(\d[\d\s]*)""", RegexOption.IGNORE_CASE)
        val balanceMatch = balancePattern.find(response)
        // Entry 0 is the whole match, which starts with the label, so the first digit-led entry is
        // the captured number; "баланс: 1 500" gives 1500. Null when absent or beyond Int range.
        val remainingBalance = balanceMatch?.groupValues?.find { it.isNotEmpty() && it[0].isDigit() }
            ?.replace("\\s".toRegex(), "")
            ?.toIntOrNull()

        // Extract error message if failed
        val errorMessage = if (!success) {
            // Checked in order, so a response containing both words reports insufficient funds.
            when {
                response.contains("недостаточно", ignoreCase = true) -> "Недостаточно средств"
                response.contains("максимальная", ignoreCase = true) -> "Мораль уже максимальная"
                else -> response.take(200) // First 200 chars of response
            }
        } else null

        return MoraleBonusResult(
            playerId = playerId,
            playerName = "",
            success = success,
            newMorale = newMorale,
            oldMorale = oldMorale,
            actualMoraleBoost = option.moraleBoost,
            cost = option.cost,
            remainingBalance = remainingBalance,
            errorMessage = errorMessage
        )
    }
}
