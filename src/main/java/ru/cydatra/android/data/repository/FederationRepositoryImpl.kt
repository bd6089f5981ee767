/*
 * Forwards federation requests to the API service and returns the server's raw string responses
 * unparsed. Only the federation list is requested in the current language. Comments are paged by
 * start and part, and new comments are sent with the caller's part, id and status.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.FederationRepository

class FederationRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider,
) : FederationRepository {

    override suspend fun getFederations(): String =
        apiService.loadFederations(languageProvider.currentLanguage().value)

    override suspend fun getFederationComments(start: Int, part: Int): String =
        apiService.loadFederationComments(start = start, part = part)

    override suspend fun sendFederationComment(text: String, part: Int, id: Int, status: Int): String =
        apiService.sendFederationComment(text = text, part = part, id = id, status = status)
}
