/*
 * Parses a "<br>"-separated schedule, one backslash-delimited row per match, into MatchSchedule
 * objects. mode and team are not read from the text; their current values are copied into every
 * item, so callers set them before calling parse. Empty input or the literal "0" yields an empty
 * list.
 */
package ru.cydatra.android.domain.modelparser.impl

import android.text.TextUtils

import java.text.ParseException
import java.util.Date

import javax.inject.Inject

import ru.cydatra.android.domain.modelparser.MatchScheduleModelParser
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle

import timber.log.Timber

class MatchScheduleModelParserImpl @Inject constructor() : MatchScheduleModelParser {

    override var mode = 0
    override var team: TeamTitle = TeamNull(0)

    override suspend fun parse(content: String): MutableList<MatchSchedule> {
        val matches = ArrayList<MatchSchedule>()

        if (TextUtils.isEmpty(content) || content == "0") return matches

        val content_split = content.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        for (row in content_split) {

            // Fields 0 to 12 are read by position. A row with fewer fields, or a non-numeric value
            // in an integer slot, throws and ends the whole parse.
            val values = row.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val season = values[0].toInt()
            val day = values[1].toInt()
            var date: Date? = null
            try {
                // A date that dateFormatTraining cannot parse leaves date null instead of failing
                // the row.
                date = Match.dateFormatTraining.parse(values[2])
            } catch (ignored: ParseException) {
            }

            val name = values[3]
            val op_id = values[4].toInt()
            val op_name = values[5]
            val opponent = TeamTitle(op_id, op_name)
            val res1 = values[6].toInt()
            val res2 = values[7].toInt()
            val rep_id = values[8].toInt()
            // values[9] is an ordinal into Nat.values().
            val rep_nat = Nat.values()[values[9].toInt()]
            val tactic_type = values[10].toInt()
            val tactic_url = values[11]
            // values[12] is a path that is appended to a fixed base address.
            val report_url = "https://www.sportsite.example" + values[12]
            // Logging only; the date is reformatted with dateFormatOut just for this message.
            Timber.d("MatchScheduleParser: name='" + name + "', reportId=" + rep_id + ", reportNat=" + rep_nat + ", mode=" + mode + ", date=" + (if (date != null) Match.dateFormatOut.format(date) else null))

            matches.add(MatchSchedule(season, day, date, name, opponent, res1, res2, rep_id, rep_nat, mode, tactic_type, tactic_url, team, report_url))
        }
        return matches
    }
}
