/*
 * Forwards player requests from the domain layer to LegionApiService and returns each response
 * unchanged, as a String. Reads of player data and transfers, plus the award call, first read the
 * current language from LanguageProvider and pass it along. Trainings updates, contracts, notes,
 * searches and injury lookups do not send a language. The language is read on every call rather
 * than stored, so a change of language applies from the next request on, and no state is kept
 * between calls.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.PlayerRepository

class PlayerRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider
) : PlayerRepository {

    /**
     * The id goes to the API as given, and any exception thrown by the service reaches the caller
     * without being caught here.
     */
    override suspend fun getPlayer(id: Int): String {
        val language = languageProvider.currentLanguage().value
        return apiService.loadPlayer(id, language)
    }

    override suspend fun getPlayerTrainings(): String {
        val language = languageProvider.currentLanguage().value
        return apiService.loadPlayerTrainings(language)
    }

    override suspend fun getPlayerTransfers(status: Int, sort: Int, page: Int): String {
        val language = languageProvider.currentLanguage().value
        return apiService.loadPlayerTransfers(status, sort, page, language)
    }

    /**
     * Here the language sits between page and filters in the service call, while every other
     * method in this class that sends a language puts it last; the filters map is forwarded as
     * received.
     */
    override suspend fun getPlayerTransfersWithFilter(page: Int, filters: Map<String, String>): String {
        val language = languageProvider.currentLanguage().value
        return apiService.loadPlayerTransfersWithFilter(page, language, filters)
    }

    override suspend fun getPlayerTransferInfo(id: Int): String {
        val language = languageProvider.currentLanguage().value
        return apiService.loadPlayerTransferInfo(id, language)
    }

    override suspend fun updatePlayerTrainings(params: Map<String, String>): String {
        return apiService.updateTrainings(params)
    }

    override suspend fun sendTransferOffer(playerId: Int, comment: String, money: Int): String {
        return apiService.sendTransferOffer(playerId, comment, money)
    }

    /**
     * Among the write calls in this class, only the award call also sends the current language.
     */
    override suspend fun givePlayerAward(playerId: Int, moral: Int): String {
        val language = languageProvider.currentLanguage().value
        return apiService.givePlayerAward(playerId, moral, language)
    }

    override suspend fun signPlayerContract(playerId: Int, type: Int, term: Int, salary: Int): String {
        return apiService.signPlayerContract(playerId, type, term, salary)
    }

    override suspend fun firePlayer(playerId: Int, type: Int): String {
        return apiService.firePlayer(playerId, type)
    }

    /**
     * firePlayer and firePlayer2 take the same arguments, and each calls the service method with
     * its own matching name.
     */
    override suspend fun firePlayer2(playerId: Int, type: Int): String {
        return apiService.firePlayer2(playerId, type)
    }

    override suspend fun viewContract(playerId: Int, type: Int): String {
        return apiService.viewPlayerContract(playerId, type)
    }

    override suspend fun searchPlayers(params: Map<String, String>): String {
        return apiService.searchPlayers(params)
    }

    override suspend fun getPlayersByCountry(): String {
        return apiService.loadPlayersByCountry()
    }

    /**
     * A null teamId is passed straight to the service; this method gives it no meaning of its own.
     */
    override suspend fun getTeamInjuries(teamId: Int?): String {
        return apiService.loadTeamInjuries(teamId)
    }

    override suspend fun getPlayerNotes(page: Int): String {
        return apiService.loadPlayerNotes(page)
    }

    override suspend fun savePlayerNote(playerId: Int, noteText: String, category: String): String {
        return apiService.savePlayerNote(playerId, noteText, category)
    }

    override suspend fun deletePlayerNote(noteId: Int): String {
        return apiService.deletePlayerNote(noteId)
    }

    override suspend fun getMoraleBonusPage(playerId: Int): String {
        return apiService.loadMoraleBonusPage(playerId)
    }

}
