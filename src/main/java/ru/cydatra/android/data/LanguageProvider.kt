/*
 * Reports the app's current language as a Language value.
 */
package ru.cydatra.android.data

import ru.cydatra.android.domain.model.enums.Language

interface LanguageProvider {

    fun currentLanguage(): Language
}
