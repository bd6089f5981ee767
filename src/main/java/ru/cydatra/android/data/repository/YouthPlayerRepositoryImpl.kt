/*
 * Passes youth-player listing, adding, selection, cancellation and duplicate-search calls straight
 * through to the API service, returning its raw string responses without parsing or checking them.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.YouthPlayerRepository

class YouthPlayerRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : YouthPlayerRepository {
    
    override suspend fun getYouthPlayers(): String {
        return apiService.loadYouthPlayers()
    }
    
    override suspend fun getYouthPlayerSelections(): String {
        return apiService.loadYouthPlayerSelections()
    }
    
    /**
     * Only the numeric player id is sent; the response string is returned as is for the caller to
     * interpret.
     */
    override suspend fun addYouthPlayer(playerId: Int): String {
        return apiService.addYouthPlayer(playerId)
    }
    
    /**
     * Every argument maps one-to-one onto the API call's named parameter of the same name, so
     * reordering the parameters here does not change what is sent.
     */
    override suspend fun addYouthPlayerSelection(
        id: Int,
        manualPlayer: String,
        randomPlayer: String,
        name: String,
        link: String,
        country: Int,
        position: Int
    ): String {
        // The link argument is sent as the link1 field. All other values, including the
        // manualPlayer and randomPlayer strings, pass through unchanged.
        return apiService.addYouthPlayerSelection(
            id = id,
            manualPlayer = manualPlayer,
            randomPlayer = randomPlayer,
            name = name,
            link = link,
            country = country,
            position = position
        )
    }
    
    override suspend fun cancelYouthPlayerSelection(id: Int): String {
        return apiService.cancelYouthPlayerSelection(id)
    }
    
    /**
     * The player name goes to the service unchanged, with no trimming or case change.
     */
    override suspend fun searchDuplicates(playerName: String): String {
        return apiService.searchYouthPlayerDuplicates(playerName)
    }
}
