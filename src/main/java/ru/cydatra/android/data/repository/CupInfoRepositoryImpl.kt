/*
 * Loads cup details for a federation, optionally for a given season, in the current language, and
 * maps the API response to a CupInfo domain model.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.mapper.toDomainModel
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.CupInfoRepository
import ru.cydatra.android.model.cup.CupInfo

class CupInfoRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider
) : CupInfoRepository {

    /**
     * A null season is forwarded as null. The service decides what that means.
     */
    override suspend fun getCupInfo(federationId: Int, season: Int?): CupInfo =
        apiService.loadCupInfo(federationId, season, languageProvider.currentLanguage().value).toDomainModel()
}
