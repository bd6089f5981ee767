/*
 * Closed set of tournament kinds; the declaration order fixes each constant's ordinal.
 */
package ru.cydatra.shared.domain.model

enum class TournamentType {
    ChampionsLeague,
    ContinentLeague,
    EuropeCup,
    HopeCup,
    LegionSupercup,
    WorldChampionship,
    WorldYouthChampionship,
    FederationTournament,
    FederationCup
}
