/*
 * Sealed outcomes of loading a championship table: a result, whose table may be null, or an
 * exception.
 */
package ru.cydatra.android.presentation.model.championship

import ru.cydatra.android.model.tournament.tables.Table

sealed class ChampionshipTableEvent {
	data class TableResult(val table: Table?) : ChampionshipTableEvent()
	data class Error(val exception: Exception) : ChampionshipTableEvent()
}
