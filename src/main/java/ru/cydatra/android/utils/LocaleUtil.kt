package ru.cydatra.android.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import ru.cydatra.android.domain.model.enums.Language

/**
 * Applies the app's language to the default locale and to the resources of a context.
 */
object LocaleUtil {

    /**
     * The language the app uses while none is stored: Russian.
     */
    @JvmStatic
    fun getCustomDefaultLanguage(): String = Language.RUSSIAN.value

    /**
     * Sets the locale for [language], a [Language] value ("RU", "EN") or a language name
     * ("russian"); anything else is taken as a language tag. Does nothing without a context or a
     * language.
     */
    @JvmStatic
    fun setLocale(context: Context?, language: String?) {
        if (context == null || language.isNullOrEmpty()) return
        val code = language.lowercase(Locale.ROOT)
        val locale = when {
            code.startsWith("ru") -> Locale("ru")
            code.startsWith("en") -> Locale.ENGLISH
            else -> Locale.forLanguageTag(code)
        }
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
