/*
 * Wraps each possible outcome in one sealed type: a MatchSchedule list, a Composition, a
 * MatchReport, or an Error holding the thrown exception.
 */
package ru.cydatra.android.presentation.model.match

import ru.cydatra.android.model.composition.Composition
import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.match.report.MatchReport

/**
 * Because the class is sealed, a when over its four subclasses can be exhaustive without an else
 * branch.
 */
sealed class MatchesListEvent {
    /**
     * Список матчей
     */
    class GamesResult(val games: List<MatchSchedule>) : MatchesListEvent()

    /**
     * Состав матча
     */
    class CompositionResult(val composition: Composition) : MatchesListEvent()

    /**
     * Отчёт о матче
     */
    class MatchReportResult(val report: MatchReport) : MatchesListEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : MatchesListEvent()

}
