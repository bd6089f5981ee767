package ru.cydatra.android.presentation.model.tournaments.tables

import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.tournament.tables.Table

/**
 * События экрана таблицы чемпионата
 */
sealed class TablesEvent {
    /**
     * Таблица следующего тура; null, если его нет
     */
    class NextTableResult(val table: Table?) : TablesEvent()

    /**
     * Таблица предыдущего тура; null, если его нет
     */
    class PrevTableResult(val table: Table?) : TablesEvent()

    /**
     * Отчёт о матче
     */
    class MatchReportResult(val report: MatchReport) : TablesEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : TablesEvent()
}
