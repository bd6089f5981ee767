package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.PlayerTrainingModelParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.LoadPlayerTrainingsUseCase
import ru.cydatra.android.model.player.training.PlayerTraining
import ru.cydatra.android.model.team.Team

class LoadPlayerTrainingsUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val playerTrainingModelParser: PlayerTrainingModelParser,
    private val dispatchers: AppDispatchers
) : LoadPlayerTrainingsUseCase {

    override suspend operator fun invoke(team: Team): Result<PlayerTraining> {
        // Exceptions from the fetch or the parse come back as a failed Result, not thrown.
        return try {
            val playerTrainingResponse = withContext(dispatchers.io) {
                playerRepository.getPlayerTrainings()
            }
            // team must be set before parse, since parse receives only the response. Parsing stays
            // on the caller's dispatcher; only the repository fetch moves to io.
            playerTrainingModelParser.team = team
            Result.success(playerTrainingModelParser.parse(playerTrainingResponse))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
