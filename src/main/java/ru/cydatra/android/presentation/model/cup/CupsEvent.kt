package ru.cydatra.android.presentation.model.cup

import ru.cydatra.android.model.cup.CupGames

/**
 * События экрана кубков
 */
sealed class CupsEvent {
    /**
     * Матчи следующего сезона; null, если следующего сезона нет
     */
    class TableNext(val games: Array<CupGames>?) : CupsEvent()

    /**
     * Матчи предыдущего сезона; null, если предыдущего сезона нет
     */
    class TablePrev(val games: Array<CupGames>?) : CupsEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : CupsEvent()
}
