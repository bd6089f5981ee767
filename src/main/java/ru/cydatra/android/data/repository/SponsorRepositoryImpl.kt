/*
 * Forwards sponsor contract and history calls to LegionApiService and returns their String
 * responses. Only the history request carries a language, read from LanguageProvider at call time;
 * signing and sign lookups send just the id.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.SponsorRepository

class SponsorRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider
) : SponsorRepository {

    override suspend fun signContract(id: Int): String {
        return apiService.signSponsorContract(id)
    }

    override suspend fun getContractSigns(id: Int): String {
        return apiService.loadSponsorSigns(id)
    }

    override suspend fun getSponsorHistory(): String {
        val language = languageProvider.currentLanguage().value
        return apiService.loadSponsorHistory(language)
    }
}
