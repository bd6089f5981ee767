/*
 * Fetches supercup text from the match repository on the IO dispatcher, then parses it into a
 * nullable grid of matches wrapped in a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.SupercupModelParser
import ru.cydatra.android.domain.repository.MatchRepository
import ru.cydatra.android.domain.usecase.LoadSupercupsUseCase
import ru.cydatra.android.model.match.Match

class LoadSupercupsUseCaseImpl @Inject constructor(
    private val matchRepository: MatchRepository,
    private val supercupModelParser: SupercupModelParser,
    private val dispatchers: AppDispatchers
) : LoadSupercupsUseCase {

    override suspend fun invoke(): Result<Array<Array<Match?>?>> = try {
        val text = withContext(dispatchers.io) {
            matchRepository.getSupercup()
        }
        // Parsing runs after withContext returns, so it happens on the caller's dispatcher, not on
        // IO.
        val data = supercupModelParser.parse(text)
        Result.success(data)
    } catch (exception: Exception) {
        Result.failure(exception)
    }
}
