/*
 * Exposes the school data as single-expression calls to LegionApiService, each returning the
 * service's String response untouched. No language is read here, and the class keeps no state, so
 * its calls can be made in any order.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.SchoolRepository

class SchoolRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : SchoolRepository {

    override suspend fun getSchoolPage(): String = apiService.loadSchoolPage()

    override suspend fun getGraduates(): String = apiService.loadSchoolGraduates()

    override suspend fun getJuniorsRoster(): String = apiService.loadSchoolJuniorsRoster()

    override suspend fun getOldGraduates(): String = apiService.loadSchoolOldGraduates()

    override suspend fun getScoutInfo(): String = apiService.loadSchoolScoutInfo()

    override suspend fun getDraft(): String = apiService.loadSchoolDraft()

    /**
     * sendScout is one of only two calls here that take input, the other being
     * instantReleasePlayer; the params map is forwarded whole, with keys and values exactly as the
     * caller built them.
     */
    override suspend fun sendScout(params: Map<String, String>): String = apiService.sendSchoolScout(params)

    override suspend fun getGraduatesHistory(): String = apiService.loadSchoolGraduatesHistory()

    override suspend fun getScoutHistory(): String = apiService.loadSchoolScoutHistory()

    override suspend fun getNewcomersStatus(): String = apiService.loadSchoolNewcomersStatus()

    override suspend fun instantReleasePlayer(playerId: Int): String = apiService.instantReleasePlayer(playerId)

}
