package ru.cydatra.android.presentation.model.tournaments.supercup

import ru.cydatra.android.model.match.report.MatchReport

/**
 * События экрана суперкубка
 */
sealed class SuperCupEvent {
    /**
     * Отчёт о матче
     */
    class MatchReportResult(val report: MatchReport) : SuperCupEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : SuperCupEvent()
}
