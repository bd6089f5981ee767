package ru.cydatra.android.presentation.model.tournaments

import ru.cydatra.android.domain.usecase.LoadMatchQualifyUseCase
import ru.cydatra.android.model.tournament.group.MatchGroupTable
import ru.cydatra.android.presentation.view.tournaments.TournamentAllInfo

/**
 * События страницы турнира
 */
sealed class TournamentInfoEvent {
    /**
     * Квалификация
     */
    class QualityResult(val result: LoadMatchQualifyUseCase.QualifyResult) : TournamentInfoEvent()

    /**
     * Плей-офф
     */
    class TournamentAllInfoResult(val result: TournamentAllInfo) : TournamentInfoEvent()

    /**
     * Групповая таблица
     */
    class MatchGroupTableResult(val result: MatchGroupTable?) : TournamentInfoEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : TournamentInfoEvent()
}
