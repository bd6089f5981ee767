package ru.cydatra.android.presentation.model.tournaments.playoff

import ru.cydatra.android.model.match.report.MatchReport

/**
 * События экрана плей-офф
 */
sealed class PlayoffEvent {
    /**
     * Отчёт о матче
     */
    class MatchReportResult(val report: MatchReport) : PlayoffEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : PlayoffEvent()
}
