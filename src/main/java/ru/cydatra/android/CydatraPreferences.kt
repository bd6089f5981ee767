/*
 * Reads and writes the login, the password, the chosen language and a shown flag per tutorial, all
 * in one private SharedPreferences file named by PREFS_NAME. Every writer uses apply(), so later
 * reads in this process see the change at once while the disk write happens in the background. The
 * language falls back to LocaleUtil's default when nothing is stored.
 */
package ru.cydatra.android

import android.content.Context
import android.content.SharedPreferences

import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.utils.LocaleUtil

object CydatraPreferences {
    private const val PREFS_NAME = "ru.cydatra.android.preferences.default"
    private const val KEY_LOGIN = "ru.cydatra.android.preferences.key_login"
    private const val KEY_PASSWORD = "ru.cydatra.android.preferences.key_password"
    private const val KEY_TUTORIAL = "ru.cydatra.android.preferences.key_tutorial"
    private const val KEY_LANGUAGE = "ru.cydatra.android.preferences.key_language"

    /**
     * The key is KEY_TUTORIAL, a dot and the enum constant's name, so renaming a constant leaves
     * its stored flag under the old key.
     */
    private fun getTutorialKey(tutorial: Tutorial): String {
        return "$KEY_TUTORIAL.${tutorial.name}"
    }

    fun isTutorialShown(context: Context, tutorial: Tutorial): Boolean {
        return context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        ).getBoolean(getTutorialKey(tutorial), false)
    }

    fun resetTutorialShown(context: Context) {
        val settings = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE)
        val editor = settings.edit()
        // Writes false for every constant rather than removing the keys; reads also default to
        // false, so the two give the same result.
        Tutorial.values().forEach { tutorial ->
            editor.putBoolean(getTutorialKey(tutorial), false)
        }
        editor.apply()
    }

    fun getLogin(context: Context) : String? {
        return context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        ).getString(KEY_LOGIN, null)
    }

    fun getPassword(context: Context) : String? {
        return context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        ).getString(KEY_PASSWORD, null)
    }

    fun saveLoginPassword(context: Context, login: String?, password: String?) {
        val settings = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        )
        val editor = settings.edit()
        // With a null login or password, putString removes that key, and the matching getter then
        // returns null.
        editor.putString(KEY_LOGIN, login)
        editor.putString(KEY_PASSWORD, password)
        editor.apply()
    }

    fun setTutorialShown(context: Context, tutorial: Tutorial, value: Boolean) {
        val settings = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        )
        val editor = settings.edit()
        editor.putBoolean(getTutorialKey(tutorial), value)
        editor.apply()
    }

    fun getLanguage(context: Context?) : String {
        // A null context yields an empty string; with a context, an unset key yields
        // LocaleUtil.getCustomDefaultLanguage().
        return context?.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        )?.getString(KEY_LANGUAGE, LocaleUtil.getCustomDefaultLanguage()) ?: ""
    }

    fun setLanguage(context: Context, language: String) {
        val settings = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        )
        val editor = settings.edit()
        editor.putString(KEY_LANGUAGE, language)
        editor.apply()
    }
}
