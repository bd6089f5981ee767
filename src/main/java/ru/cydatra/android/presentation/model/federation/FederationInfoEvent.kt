/*
 * Sealed events for federation info, each case carrying one loaded payload or an exception, so a
 * when over them can be exhaustive.
 */
package ru.cydatra.android.presentation.model.federation

import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.model.cup.CupInfo
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.tournament.tables.Table

sealed class FederationInfoEvent {
	class CommentsEvent(val comments: List<Comment>) : FederationInfoEvent()
	/**
	 * The table may be null, unlike every other payload here.
	 */
	class TableEvent(val table: Table?) : FederationInfoEvent()
	class CupInfoEvent(val cupInfo: CupInfo) : FederationInfoEvent()
	class ManagerEvent(val manager: Manager) : FederationInfoEvent()
	class Error(val error: Exception) : FederationInfoEvent()
}
