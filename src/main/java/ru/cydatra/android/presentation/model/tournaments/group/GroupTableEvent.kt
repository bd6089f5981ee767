package ru.cydatra.android.presentation.model.tournaments.group

import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.tournament.group.MatchGroup
import ru.cydatra.android.model.tournament.group.MatchGroupTable

/**
 * Sealed outcomes for the group table view, so matching covers every case. Next and previous
 * tables share one nullable type and differ only by class.
 */
sealed class GroupTableEvent {
    class Error(val error: Exception) : GroupTableEvent()
    /**
     * The list itself may be null, not only empty.
     */
    class MatchGroupsResult(val groups: List<MatchGroup>?) : GroupTableEvent()
    class NextGroupTableResult(val table: MatchGroupTable?) : GroupTableEvent()
    class PrevGroupTableResult(val table: MatchGroupTable?) : GroupTableEvent()
    class MatchReportResult(val report: MatchReport) : GroupTableEvent()
}
