/*
 * Same pattern for training matches: a MatchSchedule list, a MatchReport, or an Error, with no
 * Composition case.
 */
package ru.cydatra.android.presentation.model.match

import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.match.report.MatchReport

/**
 * A when over these three subclasses needs no else branch.
 */
sealed class MyTrainingMatchesEvent {
    /**
     * Список матчей
     */
    class GamesResult(val games: List<MatchSchedule>) : MyTrainingMatchesEvent()

    /**
     * Отчёт о тренировочном матче
     */
    class MatchReportResult(val report: MatchReport) : MyTrainingMatchesEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : MyTrainingMatchesEvent()
}
