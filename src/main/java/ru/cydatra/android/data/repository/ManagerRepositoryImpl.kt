/*
 * Loads a manager profile as a raw string in the current language. A null id is forwarded to the
 * service as is.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.ManagerRepository

class ManagerRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider,
) : ManagerRepository {

    override suspend fun getManager(id: Int?): String =
        apiService.loadManager(id, languageProvider.currentLanguage().value)
}
