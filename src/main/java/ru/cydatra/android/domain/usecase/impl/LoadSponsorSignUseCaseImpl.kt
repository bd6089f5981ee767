/*
 * Fetches the contract signs for one SponsorSection on the IO dispatcher and parses them with
 * SponsorSignModelParser into an Int-keyed HashMap of sponsors. Any exception is wrapped in
 * Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.SponsorSignModelParser
import ru.cydatra.android.domain.repository.SponsorRepository
import ru.cydatra.android.domain.usecase.LoadSponsorSignUseCase
import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.model.sponsor.SponsorSection

class LoadSponsorSignUseCaseImpl @Inject constructor(
    private val sponsorRepository: SponsorRepository,
    private val sponsorSignModelParser: SponsorSignModelParser,
    private val dispatchers: AppDispatchers
) : LoadSponsorSignUseCase {

    override suspend fun invoke(section: SponsorSection): Result<HashMap<Int, Sponsor>> {
        return try {
            val pageResponse = withContext(dispatchers.io) {
                // Sections are sent by one-based position, so ordinal 0 is requested as 1;
                // reordering SponsorSection's constants changes which page loads.
                sponsorRepository.getContractSigns(section.ordinal + 1)
            }
            Result.success(sponsorSignModelParser.parse(pageResponse))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
