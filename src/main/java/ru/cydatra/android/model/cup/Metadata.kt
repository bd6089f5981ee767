/*
 * Holds a tournament's name and its first season from the cup reply.
 */
package ru.cydatra.android.model.cup

import java.io.Serializable

data class Metadata(
    var firstSeason: Int = 0,
    var tournamentName: String? = null
) : Serializable
