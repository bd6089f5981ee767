/*
 * Holds a serializable snapshot of tournament state and turns the time until nextDate, shifted by
 * diff milliseconds, into an hours, minutes and seconds countdown.
 */
package ru.cydatra.shared.domain.model

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class ServerState(
    val id: Int = 0,
    val season: Int = 0,
    val tournament: String = "",
    val tournamentComment: String? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val nextDate: Instant? = null,
    val diff: Long = 0
) {
    fun getTimeLeft(): LongArray {
        return if (nextDate != null) {
            val nextDate = nextDate.epochSeconds * 1000
            val present = Clock.System.now().epochSeconds * 1000
            // Both instants are truncated to whole seconds first; e.g. nextDate 3725 s ahead with
            // diff 0 gives t 3725000, so 1 h, 2 min, 5 s, while a past date gives negative parts.
            val t = nextDate - present + diff

            val seconds = t / 1000 % 60
            val minutes = t / 60000 % 60
            val hours = t / 3600000

            longArrayOf(hours, minutes, seconds)
        } else {
            longArrayOf(0, 0, 0)
        }
    }
}
