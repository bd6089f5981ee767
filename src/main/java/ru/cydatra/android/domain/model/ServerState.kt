/*
 * Holds tournament and season state, and computes the time left until nextDate with the stored
 * diff added to the device clock.
 */
package ru.cydatra.android.domain.model

import java.util.Calendar
import java.util.Date

data class ServerState(
    val id: Int = 0,
    val season: Int = 0,
    val tournament: String = "",
    val tournamentComment: String? = null,
    val nextDate: Date? = null,
    val diff: Long = 0
) {
    fun getTimeLeft(): LongArray? {
        nextDate?.let {
            // For ms = 3,725,000 the result is 1 h, 2 min and 5 s; a null nextDate gives 0, 0, 0.
            val ms = it.time - (Calendar.getInstance().time.time + diff)
            val seconds = ms / 1000 % 60
            val minutes = ms / (1000 * 60) % 60
            val hours = ms / (1000 * 60 * 60)
            return longArrayOf(hours, minutes, seconds)
        }
        return longArrayOf(0, 0, 0)
    }
}
