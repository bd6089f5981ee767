package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import org.jsoup.Jsoup
import org.jsoup.parser.Parser
import org.jsoup.safety.Safelist

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.InstantReleasePlayerUseCase

class InstantReleasePlayerUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val dispatchers: AppDispatchers,
) : InstantReleasePlayerUseCase {

    override suspend operator fun invoke(playerId: Int): Result<String> = try {
        // Only the request runs on the IO dispatcher; cleaning runs in the caller's context.
        val html = withContext(dispatchers.io) {
            schoolRepository.instantReleasePlayer(playerId)
        }
        // Safelist.none() strips every tag, so "<b>Done</b> " becomes "Done".
        val clean = Parser.unescapeEntities(Jsoup.clean(html, Safelist.none()), false).trim()
        Result.success(clean)
    } catch (ex: Exception) {
        Result.failure(ex)
    }
}
