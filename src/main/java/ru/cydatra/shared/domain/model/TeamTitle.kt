/*
 * Serializable team id and name, where the id also picks the team's logo image URL.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TeamTitle(
    val id: Int,
    val name: String
) {
    fun getImagePath(language: String): String {
        // Only exactly "en" selects the _en logo folder; any other language uses the default.
        val langSuffix = if (language == "en") "_en" else ""
        return "https://www.game.example/images/logo/team$langSuffix/$id.png"
    }
}
