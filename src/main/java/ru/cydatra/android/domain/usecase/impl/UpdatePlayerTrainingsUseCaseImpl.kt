/*
 * Builds a flat string map of training settings from a PlayerTraining and sends it through the
 * player repository on the IO dispatcher, wrapping the returned string, or any exception, in a
 * Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.UpdatePlayerTrainingsUseCase
import ru.cydatra.android.model.player.training.PlayerTraining

class UpdatePlayerTrainingsUseCaseImpl @Inject constructor(
        private val playerRepository: PlayerRepository,
        private val dispatchers: AppDispatchers
) : UpdatePlayerTrainingsUseCase {

    override suspend fun invoke(playerTraining: PlayerTraining): Result<String> {
        return try {
            val params = HashMap<String, String>()
            // Each non-null player at index i adds two entries keyed by its id, and both take
            // their values from the same index i; null slots add nothing.
            playerTraining.getPlayers().forEachIndexed { i, p ->
                p?.let {
                    params["trn2_${it.id}"] = playerTraining.getGroupIndex(i).toString()
                    params["skill_${it.id}"] = playerTraining.getIndivIndex(i).toString()
                }
            }
            // The four group values are always sent, even when no players add entries.
            params["training_gr1"] = playerTraining.group1.toString()
            params["training_gr2"] = playerTraining.group2.toString()
            params["training_gr3"] = playerTraining.group3.toString()
            params["training_gr4"] = playerTraining.group4.toString()

            val response = withContext(dispatchers.io) {
                playerRepository.updatePlayerTrainings(params)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
