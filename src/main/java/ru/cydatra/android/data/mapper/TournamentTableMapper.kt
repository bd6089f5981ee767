/*
 * Builds the legacy Table model from a tournament table response for a given season. The first
 * metadata entry supplies the name, round and a tournament code. Each table row becomes a
 * TeamTitle plus TeamStats, kept in matching order, and the first statistics entry is copied with
 * missing counts set to 0. Any exception during conversion is logged and turned into a null
 * result, so callers must handle null.
 */
package ru.cydatra.android.data.mapper

import ru.cydatra.android.data.model.TournamentTableResponse
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.model.tournament.tables.TeamStats

import timber.log.Timber

/**
 * Mapper for converting between new TournamentTable domain models and old Table model
 */
object TournamentTableMapper {

    /**
     * Convert TournamentTableResponse to old Table model
     * Used for compatibility with existing UI components
     */
    fun toTable(response: TournamentTableResponse, season: Int): Table? {
        return try {
            val table = Table()

            // Map metadata
            if (response.metadata.isNotEmpty()) {
                // Only the first metadata entry is read; an empty list leaves name, round and
                // tournament at the Table defaults.
                val metadata = response.metadata[0]
                table.name = metadata.tournamentName
                table.round = metadata.tour ?: 0
                table.tournament = extractTournamentFromName(metadata.tournamentName)
            }

            // The season comes from the caller, not from the response.
            table.season = season

            // Map teams and stats
            val teamList = mutableListOf<TeamTitle>()
            val teamStatsList = mutableListOf<TeamStats>()

            // Both lists are filled in one pass and share each TeamTitle instance, so index i in
            // teams and teamStats refers to the same row.
            response.table.forEach { tableEntry ->
                val teamTitle = TeamTitle(tableEntry.teamId, tableEntry.teamName)
                val teamStats = TeamStats(
                    teamTitle,
                    tableEntry.games,
                    tableEntry.wins,
                    tableEntry.draws,
                    tableEntry.losses,
                    tableEntry.points,
                    tableEntry.goalsFor,
                    tableEntry.goalsAgainst
                )

                teamList.add(teamTitle)
                teamStatsList.add(teamStats)
            }

            table.teams = teamList.toTypedArray()
            table.teamStats = teamStatsList.toTypedArray()

            // Map statistics
            response.statistics?.let { stats ->
                if (stats.isNotEmpty()) {
                    // Only the first statistics entry is used; a null or empty list leaves these
                    // fields untouched, and the two averages are copied without a 0 default.
                    val stat = stats[0]
                    table.games = stat.games
                    table.goals = stat.goalsTotal
                    table.homeGoals = stat.goalsHosts ?: 0
                    table.guestGoals = stat.goalsGuests ?: 0
                    table.homeWins = stat.winsHosts ?: 0
                    table.guestWins = stat.winsGuests ?: 0
                    table.draws = stat.draws ?: 0
                    table.averageEffectiveness = stat.avgGoals
                    table.effectiveGames = stat.withGoals ?: 0
                    table.goallessGames = stat.withoutGoals ?: 0
                    table.spectators = stat.totalAudience ?: 0
                    table.averageAttendance = stat.avgAudience
                }
            }

            Timber.d("TournamentTableMapper: Converted ${teamList.size} teams to Table")
            table

        } catch (e: Exception) {
            Timber.e(e, "Error converting TournamentTableResponse to Table")
            null
        }
    }

    /**
     * Extract tournament type from tournament name
     */
    private fun extractTournamentFromName(tournamentName: String): String {
        // The match is a case-insensitive substring test checked in order, so a name containing
        // both words gives "Pry2", and any other name is returned unchanged.
        return when {
            tournamentName.contains("Интермедиа", ignoreCase = true) -> "Pry2"
            tournamentName.contains("Примера", ignoreCase = true) -> "Pry"
            else -> tournamentName
        }
    }
}
