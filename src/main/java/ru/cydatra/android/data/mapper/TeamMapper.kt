package ru.cydatra.android.data.mapper

import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.team.Team
import ru.cydatra.shared.domain.model.Team as SharedTeam

/**
 * Mapper for team models between shared and old Android models
 */
object TeamMapper {

    /**
     * Convert shared Team to old Team model
     */
    fun toOldModel(team: SharedTeam, players: List<Player> = emptyList()): Team = with(team) {
        // Map country code to Country enum
        val countryEnum = try {
            // The country code is used as an index into Country.values(). A code that is negative
            // or out of range falls back to Country.NULL.
            Country.values().getOrNull(country) ?: Country.NULL
        } catch (e: Exception) {
            Country.NULL
        }

        // Map manager or use custom ManagerNull
        val managerTitle: ManagerTitle = manager?.let {
            // Without a manager, ManagerNull(-1) is used, so Team always gets a non-null
            // ManagerTitle.
            ManagerTitle(it.id, it.nickname)
        } ?: ManagerNull(-1)

        // Arguments are positional, so their order must match the Team constructor.
        Team(
            id,
            name,
            managerTitle,
            city,
            stadium,
            money,
            cost,
            rating,
            stadiumCapacity,
            stadiumMaxCapacity,
            countryEnum,
            players,
            startingSeason,
            jerseyColorHome,
            shortsColorHome,
            jerseyColorGuest,
            shortsColorGuest
        )
    }
}
