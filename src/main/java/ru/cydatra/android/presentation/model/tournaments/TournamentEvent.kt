package ru.cydatra.android.presentation.model.tournaments

import ru.cydatra.android.model.cup.CupInfo
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.tournament.tables.Table

/**
 * События страницы турниров
 */
sealed class TournamentEvent {
    /**
     * Суперкубки
     */
    class SupercupResult(val supercup: Array<Array<Match?>?>) : TournamentEvent()

    /**
     * Таблица чемпионата федерации
     */
    class TableResult(val table: Table?) : TournamentEvent()

    /**
     * Кубок федерации
     */
    class CupInfoResult(val cupInfo: CupInfo) : TournamentEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : TournamentEvent()
}
