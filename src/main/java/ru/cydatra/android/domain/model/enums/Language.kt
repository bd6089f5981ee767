/*
 * Maps two-letter language codes to enum values; find throws NoSuchElementException when no code
 * matches.
 */
package ru.cydatra.android.domain.model.enums

enum class Language(val value: String) {

    ENGLISH("EN"),
    RUSSIAN("RU");

    companion object {
        fun find(value: String): Language {
            return values().first { it.value == value }
        }
    }
}
