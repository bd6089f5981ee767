/*
 * Declares suspending player operations: lookup, transfer listing and offers, awards, training
 * settings, and signing, firing or viewing contracts. Each returns a Kotlin Result; actions yield
 * Unit on success, while lookups yield models or raw Strings.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.Player
import ru.cydatra.shared.domain.model.PlayerTransferInfo

interface PlayerRepository {
    suspend fun getPlayer(id: Int, language: String): Result<Player>
    suspend fun getPlayerTransfers(status: Int, sort: Int, page: Int, language: String): Result<List<Player>>
    suspend fun getPlayerTransferInfo(id: Int, language: String): Result<PlayerTransferInfo>
    suspend fun sendTransferOffer(playerId: Int, comment: String, money: Int): Result<Unit>
    suspend fun givePlayerAward(playerId: Int, moral: Int, language: String): Result<Unit>
    suspend fun getPlayerTrainings(language: String): Result<String>
    /**
     * Training updates take a free-form String-to-String map, so the type does not restrict which
     * keys are sent.
     */
    suspend fun updatePlayerTrainings(params: Map<String, String>): Result<Unit>
    suspend fun signPlayerContract(playerId: Int, type: Int, term: Int, salary: Int): Result<Unit>
    suspend fun firePlayer(playerId: Int, type: Int): Result<Unit>
    suspend fun viewContract(playerId: Int, type: Int): Result<String>
}
