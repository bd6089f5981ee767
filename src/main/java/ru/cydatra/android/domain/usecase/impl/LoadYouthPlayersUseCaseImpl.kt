/*
 * Loads youth players the same way as the selections loader: fetch on the IO dispatcher, parse
 * into a map of integer keys to player lists, and return the map in a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.YouthPlayerListModelParser
import ru.cydatra.android.domain.repository.YouthPlayerRepository
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase
import ru.cydatra.android.model.structure.school.YouthPlayer

class LoadYouthPlayersUseCaseImpl @Inject constructor(
    private val youthPlayerRepository: YouthPlayerRepository,
    private val youthPlayerListModelParser: YouthPlayerListModelParser,
    private val dispatchers: AppDispatchers,
) : LoadYouthPlayersUseCase {
    override suspend operator fun invoke(): Result<Map<Int, ArrayList<YouthPlayer>>> =
        try {
            val response = withContext(dispatchers.io) {
                youthPlayerRepository.getYouthPlayers()
            }
            val result = youthPlayerListModelParser.parse(response)
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
