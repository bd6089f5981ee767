package ru.cydatra.android.presentation.model.match.report

import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.pressconference.PressConference

/**
 * События экрана отчёта о матче
 */
sealed class MatchReportEvent {
    /**
     * Отчёт о матче, открывается в новом экране
     */
    class GameReportResult(val report: MatchReport) : MatchReportEvent()

    /**
     * Отчёт о матче по ссылке, показывается в текущем экране
     */
    class GameReportResult2(val report: MatchReport) : MatchReportEvent()

    /**
     * Отчёт о кубковом матче
     */
    class GameReportForCupsResult(val report: MatchReport) : MatchReportEvent()

    /**
     * Пресс-конференция матча
     */
    class PressConferenceResult(val conference: PressConference) : MatchReportEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : MatchReportEvent()
}
