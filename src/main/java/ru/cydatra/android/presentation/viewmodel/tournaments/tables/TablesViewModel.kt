/*
 * Holds the state of a tournament-table screen, restores it from the launch or saved Bundle, and
 * fetches neighbouring tables and match reports. init reads the arguments and saveInstanceState
 * writes the same keys back, so the two must change together. Each load method shows the loader,
 * runs its use case in modelScope, hides the loader on either outcome, and then sends one event on
 * the channel. Previous and next tables are requested relative to the current table field.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments.tables

import android.os.Bundle

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadMatchReportUseCase
import ru.cydatra.android.domain.usecase.LoadNextTableUseCase
import ru.cydatra.android.domain.usecase.LoadPreviousTableUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.presentation.model.tournaments.tables.TablesEvent
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity.Companion.DATA_FEDERATION_ID
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity.Companion.DATA_KEY_CACHE
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity.Companion.DATA_KEY_TABLE
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity.Companion.DATA_KEY_TEAM_NAME
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity.Companion.DATA_KEY_TUTOR_HIDE

@HiltViewModel
class TablesViewModel @Inject constructor(
    private val loadNextTableUseCase: LoadNextTableUseCase,
    private val loadPreviousTableUseCase: LoadPreviousTableUseCase,
    private val loadMatchReportUseCase: LoadMatchReportUseCase,
    private val sessionData: SessionData
): BaseViewModel() {
    private val mutableEvents = Channel<TablesEvent>()
    val events: Flow<TablesEvent> = mutableEvents.receiveAsFlow()

    /**
     * init must set this before any load call or saveInstanceState, or lateinit access throws.
     */
    lateinit var table: Table
    var federationId: Int = 0
    /**
     * Only grows in init: starting from 0, a table with round 3 sets it to 3, and a later init
     * with round 2 keeps 3.
     */
    var roundCount = 0
    var cache: HashMap<String, Table>? = null
    var tutorialShown = false
    lateinit var teamName: String

    override fun init(args: Bundle) {
        // The cast to a non-null Table throws if the key is missing.
        table = args.getSerializable(DATA_KEY_TABLE) as Table
        tutorialShown = args.getBoolean(DATA_KEY_TUTOR_HIDE)
        teamName = args.getString(DATA_KEY_TEAM_NAME) ?: ""
        // The safe cast yields null when the key is absent or holds another type, leaving cache
        // null.
        @Suppress("UNCHECKED_CAST")
        cache = (args.getSerializable(DATA_KEY_CACHE) as? HashMap<String, Table>)
        // getInt returns 0 when the key is missing, matching the field's default.
        federationId = args.getInt(DATA_FEDERATION_ID)
        if (table.round > roundCount) {
            roundCount = table.round
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(DATA_KEY_TABLE, table)
        outState.putSerializable(DATA_KEY_TUTOR_HIDE, tutorialShown)
        outState.putString(DATA_KEY_TEAM_NAME, teamName)
        // A null cache is stored as null and reads back as null through the safe cast in init.
        outState.putSerializable(DATA_KEY_CACHE, cache)
        outState.putInt(DATA_FEDERATION_ID, federationId)
    }

    fun loadGameReport(match: Match) {
        showLoading()
        modelScope.launch {
            // match.reportNat must be non-null here, since the !! throws inside the coroutine
            // otherwise.
            loadMatchReportUseCase(match.reportId, match.reportNat!!, match.mode).onSuccess {
                hideLoading()
                mutableEvents.send(TablesEvent.MatchReportResult(report = it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(TablesEvent.Error(error = it.toException()))
            }
        }
    }

    fun loadPrevTable() {
        showLoading()
        modelScope.launch {
            // The request is built from the current table, so it must already be set by init.
            loadPreviousTableUseCase(table).onSuccess {
                hideLoading()
                mutableEvents.send(TablesEvent.PrevTableResult(table = it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(TablesEvent.Error(error = it.toException()))
            }
        }
    }

    fun loadNextTable() {
        showLoading()
        modelScope.launch {
            // sessionData.serverState must be non-null here, and its season goes along with the
            // current table.
            loadNextTableUseCase(table, sessionData.serverState!!.season).onSuccess {
                hideLoading()
                mutableEvents.send(TablesEvent.NextTableResult(table = it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(TablesEvent.Error(error = it.toException()))
            }
        }
    }
}
