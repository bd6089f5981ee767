/*
 * Serializable holder of a tournament name and integer nat value.
 */
package ru.cydatra.android.presentation.view.tournaments

import java.io.Serializable

/**
 * Metadata of tournament.
 */
class TournamentMetadata : Serializable {
    var tournamentName: String? = null
    var nat = 0
}
