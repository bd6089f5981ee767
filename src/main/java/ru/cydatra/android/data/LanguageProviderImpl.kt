/*
 * Returns the language held on the application class, read again on every call with no caching.
 */
package ru.cydatra.android.data

import javax.inject.Inject
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.domain.model.enums.Language

class LanguageProviderImpl @Inject constructor() : LanguageProvider {

    override fun currentLanguage(): Language {
        return CydatraApplication.language
    }

}
