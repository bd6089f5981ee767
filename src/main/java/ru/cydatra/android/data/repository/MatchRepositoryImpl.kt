/*
 * Forwards match queries to the API service and returns raw strings. These cover schedules,
 * reports, future games, qualification and the supercup. Language handling is split: some methods
 * take the language from the caller, and others read it from the provider.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.MatchRepository

class MatchRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider,
) : MatchRepository {

    /**
     * The language comes from the caller, not the provider. The caller must pass it, like the
     * other callers of future-game and qualification queries.
     */
    override suspend fun getMyMatches(teamId: Int, season: Int, language: String): String =
        apiService.loadScheduleGames(teamId, season, language)

    override suspend fun getMyTrainingMatches(): String =
        apiService.loadScheduleTraining()

    /**
     * The nat and mode values are passed through unchecked. The cup variant below takes no nat
     * value.
     */
    override suspend fun getMatchReport(id: Int, nat: Int, mode: Int): String =
        apiService.loadMatchReport(id, nat, mode, languageProvider.currentLanguage().value)

    override suspend fun getMatchReportForCups(id: Int, mode: Int): String =
        apiService.loadMatchReportForCups(id, mode, languageProvider.currentLanguage().value)

    override suspend fun getFutureGames(language: String): String =
        apiService.loadFutureGames(language)

    override suspend fun getFutureTrainingGames(language: String): String =
        apiService.loadFutureTrainingGames(language)

    override suspend fun getMatchQualify(tournament: String, season: Int, language: String): String =
        apiService.loadMatchQualify(tournament, season, language)

    override suspend fun getSupercup(): String =
        apiService.loadSupercup(languageProvider.currentLanguage().value)
}
