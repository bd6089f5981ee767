/*
 * Fetches the sponsor history page on the IO dispatcher and passes the raw response to
 * SponsorHistoryModelParser. The parser's Int-keyed map of sponsors becomes the success value.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.SponsorHistoryModelParser
import ru.cydatra.android.domain.repository.SponsorRepository
import ru.cydatra.android.domain.usecase.LoadSponsorHistoryUseCase
import ru.cydatra.android.model.sponsor.Sponsor

class LoadSponsorHistoryUseCaseImpl @Inject constructor(
    private val sponsorRepository: SponsorRepository,
    private val sponsorHistoryModelParser: SponsorHistoryModelParser,
    private val dispatchers: AppDispatchers
) : LoadSponsorHistoryUseCase {

    override suspend fun invoke(): Result<Map<Int, Sponsor>> {
        return try {
            val pageResponse = withContext(dispatchers.io) {
                sponsorRepository.getSponsorHistory()
            }
            // Parsing runs on the caller's dispatcher, outside withContext; exceptions from
            // fetching or parsing are returned as Result.failure.
            Result.success(sponsorHistoryModelParser.parse(pageResponse))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
