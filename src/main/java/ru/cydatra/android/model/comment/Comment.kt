/*
 * Holds a serializable comment with its sender, club, timestamp and text. One constructor parses
 * the timestamp from a string through the shared dateFormat, the other takes a Date directly, and
 * dateString formats it back with the same pattern.
 */
package ru.cydatra.android.model.comment

import android.annotation.SuppressLint
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.team.TeamTitle

class Comment : Serializable {
    var from: ManagerTitle?
    var club: TeamTitle?
    var date: Date?
    var text: String?

    constructor(pFrom: ManagerTitle?, pClub: TeamTitle?, pDate: String?, pText: String?) {
        date = if (pDate != null) {
            try {
                // A string that does not match the day.month.year hours:minutes:seconds pattern
                // leaves date null instead of throwing.
                dateFormat.parse(pDate)
            } catch (ignore: ParseException) {
                // ignore
                null
            }
        } else {
            null
        }
        from = pFrom
        club = pClub
        text = pText
    }

    constructor(pFrom: ManagerTitle?, pClub: TeamTitle?, pDate: Date?, pText: String?) {
        from = pFrom
        club = pClub
        date = pDate
        text = pText
    }

    /**
     * Returns an empty string when date is null, so callers always get a String.
     */
    val dateString: String
        get() = if (date != null) dateFormat.format(date) else ""

    companion object {
        /**
         * ID Версии
         */
        private const val serialVersionUID = 1L
        /**
         * Формат даты
         */
        @SuppressLint("SimpleDateFormat")
        @JvmField
        val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
    }
}
