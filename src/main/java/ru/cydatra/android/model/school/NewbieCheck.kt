/*
 * Holds one player's check entry for a team along with its CheckStatus. It builds a label such as
 * "Name (position)" and a rating string from the stored fields.
 */
package ru.cydatra.android.model.school

import java.io.Serializable

data class NewbieCheck(
    val teamId: Int,
    val teamName: String,
    val countryFlagUrl: String?,
    val playerName: String,
    val nationalityFlagUrl: String?,
    val position: String,
    val skillRating: Double,
    val age: Int,
    val talent: Int,
    val status: CheckStatus,
    val applicationDate: String?,
    val lastUpdateDate: String?,
    val comment: String?
) : Serializable {
    /**
     * Получить имя игрока с позицией
     */
    fun getDisplayName(): String {
        return "$playerName ($position)"
    }
    
    /**
     * Получить отформатированный рейтинг
     */
    val formattedRating: String get() {
        // Rounds to two decimals in the default locale, so 3.456 gives 3.46, or 3,46 where a comma
        // is the decimal mark.
        return String.format("%.2f", skillRating)
    }
    
    companion object {
        private const val serialVersionUID = 2L
    }
}
