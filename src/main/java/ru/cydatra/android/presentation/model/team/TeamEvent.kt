/*
 * Sealed hierarchy of team screen outcomes, so a `when` over TeamEvent can cover every case
 * without an else branch; each subclass wraps one loaded value or an exception.
 */
package ru.cydatra.android.presentation.model.team

import ru.cydatra.android.model.cup.CupInfo
import ru.cydatra.android.model.player.training.PlayerTraining
import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.model.staff.Staff
import ru.cydatra.android.model.structure.Structure
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.tournament.tables.Table

sealed class TeamEvent {
    /**
     * A singleton with no payload, so every emission is the same instance.
     */
    object UpdatePlayersResult : TeamEvent()
    class TeamResult(val team: Team) : TeamEvent()
    class StaffResult(val staff: List<Staff>) : TeamEvent()
    class StructureListResult(val structures: List<Structure>) : TeamEvent()
    class PlayerTrainingResult(val playerTraining: PlayerTraining) : TeamEvent()
    class CupInfoResult(val cupInfo: CupInfo) : TeamEvent()
    /**
     * The table may be null, and receivers must handle that case.
     */
    class TableResult(val table: Table?) : TeamEvent()
    /**
     * Sponsors are keyed by an Int.
     */
    class SponsorHistoryResult(val sponsorHistory: Map<Int, Sponsor>) : TeamEvent()
    /**
     * Kept apart from Error so each failure can be matched and handled on its own.
     */
    class TeamError(val error: Exception) : TeamEvent()
    class Error(val error: Exception) : TeamEvent()
}
