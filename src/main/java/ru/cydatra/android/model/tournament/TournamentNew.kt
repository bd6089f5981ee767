package ru.cydatra.android.model.tournament

import java.io.Serializable

/**
 * Список турниров и кубков.
 */
@Suppress("SERIALIZATION")
enum class TournamentNew : Serializable {

    /**
     * Лига Чемпионов.
     */
    ChampionsLeague,

    /**
     * Континентальная лига.
     */
    ContinentLeague,

    /**
     * Кубок Европы.
     */
    EuropeCup,

    /**
     * Кубок Надежды.
     */
    HopeCup,

    /**
     * Суперкубок Легиона.
     */
    LegionSupercup,

    /**
     * Кубок Мира.
     */
    WorldChampionship,

    /**
     * Кубок Мира Молодёжи.
     */
    WorldYouthChampionship,

    /**
     * Турнир Федерации.
     */
    FederationTournament,

    /**
     * Кубок Федерации.
     */
    FederationCup,
}
