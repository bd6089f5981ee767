/*
 * Declares suspend operations for the watch list, each returning a String: a paged listing with a
 * sort code, adding and removing players, comparing several players, and player notes.
 */
package ru.cydatra.android.domain.repository

/**
 * Репозиторий для работы со списком наблюдений (ShortList)
 */
interface ShortListRepository {

    suspend fun getShortListPlayers(start: Int, sort: Int): String

    suspend fun addToShortList(playerId: Int): String

    suspend fun deleteFromShortList(playerId: Int): String

    suspend fun comparePlayers(playerIds: List<Int>): String

    suspend fun savePlayerNote(playerId: Int, noteText: String): String

    suspend fun showPlayerNote(playerId: Int): String
}
