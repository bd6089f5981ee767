/*
 * Passes staff, doctor and scout actions through to LegionApiService and returns the String
 * replies. Info and list reads add the current language from LanguageProvider, fetched on each
 * call. Market, contract, doctor and scout settings calls send no language.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.StaffRepository

class StaffRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider
) : StaffRepository {

    /**
     * All five values go to the service in this order without checks, so an ageFrom greater than
     * ageTo reaches the API as given.
     */
    override suspend fun updateScoutSettings(
        ageFrom: Int,
        ageTo: Int,
        region: Int,
        position: String,
        realLevel: Int
    ): String {
        return apiService.updateScoutSettings(ageFrom, ageTo, region, position, realLevel)
    }

    override suspend fun sendPlayerToDoctor(playerId: Int): String {
        return apiService.sendPlayerToDoctor(playerId)
    }

    /**
     * srok and money pass through in the same order to the service's staff contract call.
     */
    override suspend fun signContract(staffId: Int, srok: Int, money: Int): String {
        return apiService.signStaffContract(staffId, srok, money)
    }

    override suspend fun getStaffInfo(id: Int): String {
        val language = languageProvider.currentLanguage().value
        return apiService.loadStaffInfo(id, language)
    }

    override suspend fun getStaffList(id: Int): String {
        val language = languageProvider.currentLanguage().value
        return apiService.loadStaffList(id, language)
    }

    override suspend fun getStaffMarket(page: Int, postId: Int): String {
        return apiService.loadStaffMarket(page, postId)
    }
}
