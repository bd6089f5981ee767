/*
 * Pairs a team id with a mutable name; equality and hashing use the id only, and the id also picks
 * the logo URL.
 */
package ru.cydatra.android.model.team

import java.io.Serializable
import java.util.Locale

import ru.cydatra.android.domain.model.enums.Language

open class TeamTitle(
    var id: Int,
    var name: String?
) : Serializable {

    open fun getImagePath(language: Language): String {
        // English uses the team_en folder and any other language uses team, so id 7 gives
        // .../logo/team/7.png.
        return if (language === Language.ENGLISH)
            String.format(Locale.getDefault(), "%s/images/logo/team_en/%d.png", "https://www.site.example", id)
        else
            String.format(Locale.getDefault(), "%s/images/logo/team/%d.png", "https://www.site.example", id)
    }

    override fun equals(other: Any?): Boolean {
        return other is TeamTitle && other.id == id
    }

    override fun hashCode(): Int = id

    companion object {
        private const val serialVersionUID = 1L
    }
}
