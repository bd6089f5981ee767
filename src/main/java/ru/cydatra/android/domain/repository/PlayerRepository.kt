/*
 * Declares suspend operations on players, each returning the server response as a String so the
 * caller does any parsing. They cover the player card, transfer listings and offers, contracts,
 * injuries, trainings, notes, search and morale awards.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория для операций с игроками (карточка, контракты, трансферы)
 */
interface PlayerRepository {
    suspend fun getPlayer(id: Int): String
    suspend fun getPlayerTransfers(status: Int, sort: Int, page: Int): String
    suspend fun getPlayerTransfersWithFilter(page: Int, filters: Map<String, String>): String
    suspend fun getPlayerTransferInfo(id: Int): String
    suspend fun sendTransferOffer(playerId: Int, comment: String, money: Int): String
    suspend fun firePlayer(playerId: Int, type: Int): String
    suspend fun firePlayer2(playerId: Int, type: Int): String
    suspend fun viewContract(playerId: Int, type: Int): String
    suspend fun signPlayerContract(playerId: Int, type: Int, term: Int, salary: Int): String
    /**
     * teamId defaults to null, so callers may omit it; what a null id selects is left to the
     * implementation.
     */
    suspend fun getTeamInjuries(teamId: Int? = null): String
    suspend fun updatePlayerTrainings(params: Map<String, String>): String
    suspend fun getPlayerTrainings(): String
    /**
     * page defaults to 0, so the first page can be requested without an argument.
     */
    suspend fun getPlayerNotes(page: Int = 0): String
    suspend fun searchPlayers(params: Map<String, String>): String
    suspend fun savePlayerNote(playerId: Int, noteText: String, category: String): String
    suspend fun deletePlayerNote(noteId: Int): String
    suspend fun getMoraleBonusPage(playerId: Int): String
    suspend fun givePlayerAward(playerId: Int, moral: Int): String
    suspend fun getPlayersByCountry(): String
}
