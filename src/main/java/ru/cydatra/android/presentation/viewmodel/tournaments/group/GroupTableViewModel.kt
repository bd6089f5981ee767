/*
 * ViewModel for a group table screen that restores the current table and a keyed table cache from
 * a Bundle, writes them back on save, and runs four loads in modelScope. Each load shows the
 * loading indicator, calls one use case, hides the indicator on success or failure, and sends
 * exactly one GroupTableEvent into a channel that the screen collects as a Flow. init must run
 * before loadPrevTable or loadNextTable, because both read table.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments.group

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
import ru.cydatra.android.domain.usecase.LoadMatchGroupsUseCase
import ru.cydatra.android.domain.usecase.LoadMatchReportUseCase
import ru.cydatra.android.domain.usecase.LoadNextGroupTableUseCase
import ru.cydatra.android.domain.usecase.LoadPreviousGroupTableUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.tournament.group.MatchGroupTable
import ru.cydatra.android.presentation.model.tournaments.group.GroupTableEvent
import ru.cydatra.android.presentation.view.tournaments.group.GroupTableActivity

@HiltViewModel
class GroupTableViewModel @Inject constructor(
    private val loadPreviousGroupTableUseCase: LoadPreviousGroupTableUseCase,
    private val loadNextGroupTableUseCase: LoadNextGroupTableUseCase,
    private val loadMatchGroupsUseCase: LoadMatchGroupsUseCase,
    private val loadMatchReportUseCase: LoadMatchReportUseCase,
    private val sessionData: SessionData
) : BaseViewModel() {
    //region Properties
    var cache: HashMap<String, MatchGroupTable>? = null
    /**
     * Set only by init; reading it earlier throws, and the previous and next loads use it as their
     * starting point.
     */
    lateinit var table: MatchGroupTable

    /**
     * A rendezvous channel: send suspends until a collector receives, so events wait for the
     * screen to collect them, and receiveAsFlow hands each event to only one collector.
     */
    private val mutableEvents = Channel<GroupTableEvent>()
    val events: Flow<GroupTableEvent> = mutableEvents.receiveAsFlow()
    //endregion

    override fun init(args: Bundle) {
        // A hard cast, so a missing or differently typed table entry throws here.
        table = args.getSerializable(GroupTableActivity.DATA_KEY_TABLE) as MatchGroupTable
        // The safe cast leaves cache null when the entry is absent or has another type.
        @Suppress("UNCHECKED_CAST")
        cache = args.getSerializable(GroupTableActivity.DATA_KEY_CACHE) as? HashMap<String, MatchGroupTable>
    }

    /**
     * Uses the same keys that init reads, so a saved Bundle can be passed straight back to init.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(GroupTableActivity.DATA_KEY_TABLE, table)
        outState.putSerializable(GroupTableActivity.DATA_KEY_CACHE, cache)
    }

    fun loadGameReport(match: Match) {
        showLoading()
        modelScope.launch {
            // reportNat must be non-null when this runs.
            loadMatchReportUseCase.invoke(match.reportId, match.reportNat!!, match.mode)
                .onSuccess {
                    // The indicator is hidden before send, which may suspend until the screen
                    // receives the event.
                    hideLoading()
                    mutableEvents.send(GroupTableEvent.MatchReportResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(GroupTableEvent.Error(it.toException()))
                }
        }
    }

    fun loadPrevTable(language:String) {
        showLoading()
        modelScope.launch {
            loadPreviousGroupTableUseCase.invoke(table,language)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(GroupTableEvent.PrevGroupTableResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(GroupTableEvent.Error(it.toException()))
                }
        }
    }

    fun loadNextTable() {
        showLoading()
        modelScope.launch {
            // serverState must be non-null; unlike loadPrevTable, this load takes the session
            // season rather than a language.
            loadNextGroupTableUseCase.invoke(table, sessionData.serverState!!.season)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(GroupTableEvent.NextGroupTableResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(GroupTableEvent.Error(it.toException()))
                }
        }
    }

    /**
     * Takes its tournament and season from the caller and does not touch table or cache.
     */
    fun loadMatchGroups(tournament: String, season: Int) {
        showLoading()
        modelScope.launch {
            loadMatchGroupsUseCase.invoke(tournament, season)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(GroupTableEvent.MatchGroupsResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(GroupTableEvent.Error(it.toException()))
                }
        }
    }

}
