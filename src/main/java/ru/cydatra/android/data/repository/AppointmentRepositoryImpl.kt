/*
 * Forwards each friendly and training appointment call to LegionApiService and returns the
 * response body as an unparsed string for callers to parse.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.AppointmentRepository

class AppointmentRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : AppointmentRepository {

    override suspend fun getFriendlyAppointments(): String = apiService.loadFriendlyAppointments()

    override suspend fun getTrainingAppointments(): String = apiService.loadTrainingAppointments()

    /**
     * The comment goes out as the request's text field, empty or not.
     */
    override suspend fun appointFriendlyMatch(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        comment: String,
    ): String = apiService.appointFriendlyMatch(teamId, restrictionType, restrictionMin, restrictionMax, comment)

    /**
     * Same arguments as appointFriendlyMatch plus time, which goes out as the last argument.
     */
    override suspend fun appointTrainingMatch(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        comment: String,
        time: Int,
    ): String = apiService.appointTrainingMatch(teamId, restrictionType, restrictionMin, restrictionMax, comment, time)

    /**
     * Applies to a friendly by team id only, with no restriction or comment arguments.
     */
    override suspend fun appointApplyFriendly(teamId: Int): String = apiService.appointApplyFriendly(teamId)
}
