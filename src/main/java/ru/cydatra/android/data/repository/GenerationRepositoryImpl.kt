/*
 * Fetches generation data by delegating to a shared-module repository that is looked up from
 * Koin's global context, passing the current language.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import org.koin.core.context.GlobalContext

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.domain.repository.GenerationRepository

class GenerationRepositoryImpl @Inject constructor(
    private val languageProvider: LanguageProvider,
) : GenerationRepository {

    /**
     * The lookup runs on the first getGeneration call, so Koin must already be started by then.
     */
    private val sharedRepo by lazy {
        GlobalContext.get()
            .get<ru.cydatra.shared.domain.repository.GenerationRepository>()
    }

    override suspend fun getGeneration(): String =
        sharedRepo.getGeneration(languageProvider.currentLanguage().value).getOrThrow()
}
