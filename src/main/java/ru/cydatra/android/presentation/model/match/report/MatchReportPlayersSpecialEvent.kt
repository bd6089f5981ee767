package ru.cydatra.android.presentation.model.match.report

import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.team.Team

/**
 * События страницы особых игроков матча
 */
sealed class MatchReportPlayersSpecialEvent {
    /**
     * Игрок
     */
    class PlayerResult(val player: Player) : MatchReportPlayersSpecialEvent()

    /**
     * Команда
     */
    class TeamResult(val team: Team) : MatchReportPlayersSpecialEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : MatchReportPlayersSpecialEvent()
}
