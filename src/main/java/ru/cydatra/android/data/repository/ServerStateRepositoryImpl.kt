/*
 * Fetches the server state for one language from LegionApiService and returns the response body as
 * an unparsed string.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.ServerStateRepository

class ServerStateRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : ServerStateRepository {

    override suspend fun getServerState(language: String): String = apiService.loadServerState(language)
}
