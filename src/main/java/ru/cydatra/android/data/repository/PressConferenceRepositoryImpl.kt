/*
 * Delegates press conference reads and comment posting to LegionApiService and returns raw String
 * responses. The two reads attach the current language from LanguageProvider, fetched fresh on
 * each call, while posting a comment sends only id, nat, text and fanat.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.PressConferenceRepository

class PressConferenceRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider
) : PressConferenceRepository {

    override suspend fun getPressConferences(start: Int): String {
        val lang = languageProvider.currentLanguage().value
        return apiService.loadPressConferences(start, lang)
    }

    override suspend fun getPressConference(id: Int, nat: Int): String {
        val lang = languageProvider.currentLanguage().value
        return apiService.loadPressConference(id, nat, lang)
    }

    /**
     * No language is sent here, so the comment text goes to the service exactly as passed in.
     */
    override suspend fun sendPressConferenceComment(id: Int, nat: Int, text: String, fanat: Int): String {
        return apiService.sendPressConferenceComment(id, nat, text, fanat)
    }
}
