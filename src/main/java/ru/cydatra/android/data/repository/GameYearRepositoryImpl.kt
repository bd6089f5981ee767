/*
 * Fetches the tournament calendar for a given year in the current language, returning the server's
 * raw string.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.GameYearRepository

class GameYearRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider
) : GameYearRepository {

    override suspend fun getCalendar(year: Int): String =
        apiService.loadTournamentCalendar(year, languageProvider.currentLanguage().value)
}
