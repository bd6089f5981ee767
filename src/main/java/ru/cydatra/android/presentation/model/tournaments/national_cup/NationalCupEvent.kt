package ru.cydatra.android.presentation.model.tournaments.national_cup

import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.tournament.tables.Table

/**
 * События экрана национального кубка
 */
sealed class NationalCupEvent {
    /**
     * Отчёт о матче
     */
    class MatchReportResult(val report: MatchReport) : NationalCupEvent()

    /**
     * Таблица следующего тура; null, если его нет
     */
    class NextTableResult(val table: Table?) : NationalCupEvent()

    /**
     * Таблица предыдущего тура; null, если его нет
     */
    class PrevTableResult(val table: Table?) : NationalCupEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : NationalCupEvent()
}
