/*
 * Models a slot with no real team as a TeamTitle whose id holds the status code; status reads that
 * id back.
 */
package ru.cydatra.android.model.team

import java.io.Serializable

import ru.cydatra.android.domain.model.enums.Language

class TeamNull(status: Int) : TeamTitle(status, null), Serializable {

    init {
        // Any status but the two constants makes construction throw.
        name = when (status) {
            STATUS_NO_TEAM -> "Нет команды"
            STATUS_RANDOM -> "Случайный"
            else -> throw IllegalArgumentException("status=$status is illegal for TeamNull")
        }
    }

    override fun getImagePath(language: Language): String {
        // Class name stands in for a logo URL.
        return this::class.java.canonicalName ?: ""
    }

    val status: Int
        get() = id

    companion object {
        private const val serialVersionUID = 1L

        const val STATUS_NO_TEAM: Int = 0
        const val STATUS_RANDOM: Int = 1
    }
}
