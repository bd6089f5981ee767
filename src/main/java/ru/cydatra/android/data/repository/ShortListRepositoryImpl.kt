/*
 * Wraps short-list and player-note calls to LegionApiService and returns each String response as
 * received. Only the player listing adds debug logging through Timber; the other calls are plain
 * delegations.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.ShortListRepository

import timber.log.Timber

class ShortListRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : ShortListRepository {

    override suspend fun getShortListPlayers(start: Int, sort: Int): String {
        // Logs the paging arguments before the request and only the response length after it, so
        // the body itself never reaches the log; if the service throws, the second log line is
        // skipped.
        Timber.d("ShortListRepo: Calling API loadShortListPlayers(start=$start, sort=$sort)")
        val response = apiService.loadShortListPlayers(start, sort)
        Timber.d("ShortListRepo: API returned response length=${response.length}")
        return response
    }

    override suspend fun deleteFromShortList(playerId: Int): String {
        return apiService.deleteFromShortList(playerId)
    }

    override suspend fun addToShortList(playerId: Int): String {
        return apiService.addToShortList(playerId)
    }

    override suspend fun comparePlayers(playerIds: List<Int>): String {
        return apiService.comparePlayers(playerIds)
    }

    override suspend fun showPlayerNote(playerId: Int): String {
        return apiService.showPlayerNote(playerId)
    }

    /**
     * Calls the two-argument savePlayerNote on the service, whereas PlayerRepositoryImpl calls it
     * with a category as well.
     */
    override suspend fun savePlayerNote(playerId: Int, noteText: String): String {
        return apiService.savePlayerNote(playerId, noteText)
    }
}
