/*
 * Fetches the raw player ads list from LegionApiService, passing start unchanged, and returns it
 * as an unparsed string.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.PlayerAdRepository

class PlayerAdRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : PlayerAdRepository {

    override suspend fun getAds(start: Int): String = apiService.loadPlayersAds(start)
}
