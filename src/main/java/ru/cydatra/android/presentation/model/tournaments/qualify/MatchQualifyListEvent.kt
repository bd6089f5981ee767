package ru.cydatra.android.presentation.model.tournaments.qualify

import ru.cydatra.android.model.match.report.MatchReport

/**
 * События экрана квалификации
 */
sealed class MatchQualifyListEvent {
    /**
     * Отчёт о матче
     */
    class MatchReportResult(val report: MatchReport) : MatchQualifyListEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : MatchQualifyListEvent()
}
