/*
 * Declares suspend operations for youth players, each returning a String: listing, duplicate
 * search by name, adding a player, and creating, listing or cancelling selections.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория для работы с молодёжными игроками
 */
interface YouthPlayerRepository {

    suspend fun getYouthPlayers(): String

    suspend fun searchDuplicates(playerName: String): String

    suspend fun addYouthPlayer(playerId: Int): String

    suspend fun getYouthPlayerSelections(): String
    
    suspend fun addYouthPlayerSelection(
        id: Int,
        manualPlayer: String,
        randomPlayer: String,
        name: String,
        link: String,
        country: Int,
        position: Int
    ): String
    
    suspend fun cancelYouthPlayerSelection(id: Int): String
}
