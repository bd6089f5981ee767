package ru.cydatra.android.model.player.country

import java.io.Serializable

import ru.cydatra.android.model.country.Country

/**
 * Статистика по игрокам страны.
 *
 * Хранит количество игроков, контрактов и вызовов в сборную
 * для одной страны.
 */
data class CountryPlayersStats(
    /** Страна */
    val country: Country,

    /** Название страны */
    val countryName: String,

    /** Есть ли у страны федерация */
    val hasFederation: Boolean,

    /** Количество действующих контрактов */
    val activeContracts: Int,

    /** Количество вызовов в сборную */
    val nationalTeamCalls: Int,

    /** Количество вызовов в молодёжную сборную */
    val youthTeamCalls: Int,

    /** Всего игроков в стране */
    val totalPlayers: Int
) : Serializable {

    companion object {
        /**
         * A fixed version id keeps serialized instances readable across compatible edits. Change
         * it only when the serialized form stops matching.
         */
        private const val serialVersionUID = 1L
    }

    /** Ссылка на полный список игроков страны */
    val playersListUrl: String
        get() = "/team/players_by_country.htm?nat=${country.ordinal}"

    /** Ссылка на страницу федерации (если есть) */
    val federationUrl: String?
        get() = if (hasFederation) "/federation/id-${country.ordinal}/info.htm" else null

    /** Процент контрактных игроков */
    val contractedPercent: Float
        get() {
            // With no players this returns 0 rather than the NaN that 0f / 0 would give. For
            // example, 30 contracts among 120 players gives 25.0.
            return if (totalPlayers > 0) {
                (activeContracts.toFloat() / totalPlayers * 100)
            } else 0f
        }

    /** Суммарные вызовы (сборная + молодёжка) */
    val totalTeamCalls: Int
        get() = nationalTeamCalls + youthTeamCalls
}
