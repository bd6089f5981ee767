package ru.cydatra.android.model.shortlist

import java.io.Serializable

/**
 * isSelectedForCompare is the only var and takes part in equals() and hashCode(), so toggling it
 * changes both. A negative talent makes talentStars throw IllegalArgumentException.
 */
data class ShortListPlayer(
    val id: Int,
    val name: String,
    val nationalityFlagUrl: String,
    val nationalityCode: String,  // код страны
    val teamName: String,
    val teamId: Int,
    val position: String,
    val age: Float,
    val talent: Int, // Количество звезд
    val realLevel: Float, // Реальное мастерство
    val contract: String,
    val price: String,
    val transferStatus: TransferStatus,
    val bidsCount: Int?, // Количество заявок
    val daysOnTransfer: String?, // Дней на трансфере
    var isSelectedForCompare: Boolean = false // Выбран для сравнения
) : Serializable {
    companion object {
        /**
         * A fixed ID keeps serialized copies readable after recompilation.
         */
        private const val serialVersionUID = 1L
    }

    /** URL профиля игрока */
    val profileUrl: String
        get() = "/player/id-${id}/profile.htm"

    /** URL команды игрока */
    val teamUrl: String
        get() = "/team/id-${teamId}/roster.htm"

    /** Звёзды таланта в виде строки */
    val talentStars: String
        get() = "★".repeat(talent)
}
