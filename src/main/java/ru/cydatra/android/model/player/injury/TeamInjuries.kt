package ru.cydatra.android.model.player.injury

import java.io.Serializable

import ru.cydatra.android.model.player.Position

/**
 * Медицинская часть команды (все травмы команды)
 */
data class TeamInjuries(
    val teamId: Int,
    val teamName: String,
    val injuries: List<PlayerInjury>,       // Список травм
    val totalInjured: Int = injuries.size   // Общее количество травмированных
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1
    }

    /**
     * Получить травмы по позиции
     */
    fun getInjuriesByPosition(): Map<Position, List<PlayerInjury>> {
        // Only positions that occur appear as keys, in first-seen order, and an empty injury list
        // gives an empty map.
        return injuries.groupBy { it.position }
    }

    /**
     * Получить травмы по серьёзности
     */
    fun getInjuriesBySeverity(): Map<InjurySeverity, List<PlayerInjury>> {
        return injuries.groupBy { it.severity }
    }

    /**
     * Получить количество легко травмированных
     */
    val lightInjuriesCount: Int get() {
        return injuries.count { it.severity == InjurySeverity.LIGHT }
    }

    /**
     * Получить количество тяжело травмированных
     */
    val seriousInjuriesCount: Int get() {
        // This covers 22 days and more, and MEDIUM falls in neither count, so light plus serious
        // need not equal totalInjured.
        return injuries.count { it.severity == InjurySeverity.SERIOUS || it.severity == InjurySeverity.SEVERE }
    }
}
