package ru.cydatra.android.presentation.model.match.report

import ru.cydatra.android.model.pressconference.PressConference

/**
 * События главной страницы отчёта о матче
 */
sealed class MatchReportMainEvent {
    /**
     * Пресс-конференция матча
     */
    class PressConferenceResult(val conference: PressConference) : MatchReportMainEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : MatchReportMainEvent()
}
