/*
 * Declares a parser producing a mutable list of schedule entries, configured through two settable
 * properties.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.team.TeamTitle

/**
 * Разбирает расписание матчей клуба team.
 */
interface MatchScheduleModelParser : ModelParser<MutableList<MatchSchedule>> {

    var mode: Int

    var team: TeamTitle
}
