/*
 * Keeps the national cup screen's state: the current table, team name, tutorial flag, a table
 * cache and the highest round seen. init fills this state from a Bundle, and saveInstanceState
 * writes most of it back. Each load method shows the loading indicator, runs one use case in
 * modelScope, and hides the indicator on success and on failure alike. It then sends exactly one
 * result or Error event through a channel, which the screen collects as events. init must run
 * before any load or save because table is lateinit.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments.national_cup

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
import ru.cydatra.android.presentation.model.tournaments.national_cup.NationalCupEvent
import ru.cydatra.android.presentation.view.tournaments.national_cup.NationalCupActivity

@HiltViewModel
class NationalCupViewModel @Inject constructor(
    private val loadNextTableUseCase: LoadNextTableUseCase,
    private val loadPreviousTableUseCase: LoadPreviousTableUseCase,
    private val loadMatchReportUseCase: LoadMatchReportUseCase,
    private val sessionData: SessionData
) : BaseViewModel() {

    /**
     * Created with the default capacity, so send suspends until the screen collects the event.
     * receiveAsFlow hands each event to only one collector.
     */
    private val mutableEvents: Channel<NationalCupEvent> = Channel()

    val events: Flow<NationalCupEvent> = mutableEvents.receiveAsFlow()

    lateinit var teamName: String
    var tutorialShown: Boolean = false
    /**
     * Tables keyed by string. Stays null when the Bundle holds no HashMap under the cache key,
     * because the safe cast gives null instead of throwing.
     */
    var cache: HashMap<String, Table>? = null
    lateinit var table: Table
    /**
     * Starts at 0 and is only raised, never lowered. For example, init with a table of round 3
     * sets it to 3, while a round of 0 leaves it at 0.
     */
    var roundCount: Int = 0

    override fun init(args: Bundle) {
        // The plain cast throws if the key is missing or holds another type.
        table = args.getSerializable(NationalCupActivity.DATA_KEY_TABLE) as Table
        tutorialShown = args.getBoolean(NationalCupActivity.DATA_KEY_TUTOR_HIDE)
        // A missing team name becomes an empty string rather than null.
        teamName = args.getString(NationalCupActivity.DATA_KEY_TEAM_NAME) ?: ""
        @Suppress("UNCHECKED_CAST")
        cache = args.getSerializable(NationalCupActivity.DATA_KEY_CACHE) as? HashMap<String, Table>

        if (table.round > roundCount) {
            roundCount = table.round
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(NationalCupActivity.DATA_KEY_TABLE, table)
        outState.putSerializable(NationalCupActivity.DATA_KEY_TUTOR_HIDE, tutorialShown)
        outState.putString(NationalCupActivity.DATA_KEY_TEAM_NAME, teamName)
        outState.putSerializable(NationalCupActivity.DATA_KEY_CACHE, cache)
    }

    fun loadGameReport(match: Match) {
        showLoading()

        modelScope.launch {
            // Requires a match whose reportNat is non-null, otherwise the coroutine throws before
            // any event is sent.
            loadMatchReportUseCase.invoke(match.reportId, match.reportNat!!, match.mode).fold(
                onSuccess = {
                    hideLoading()
                    mutableEvents.send(NationalCupEvent.MatchReportResult(it))
                },
                onFailure = {
                    hideLoading()
                    mutableEvents.send(NationalCupEvent.Error(it.toException()))
                }
            )
        }
    }

    fun loadPrevTable() {
        showLoading()

        modelScope.launch {
            // Passes the current table, but the loaded result only reaches the screen as an event.
            // The table field itself is left unchanged.
            loadPreviousTableUseCase.invoke(table).fold(
                onSuccess = {
                    hideLoading()
                    mutableEvents.send(NationalCupEvent.PrevTableResult(it))
                },
                onFailure = {
                    hideLoading()
                    mutableEvents.send(NationalCupEvent.Error(it.toException()))
                }
            )
        }
    }

    fun loadNextTable() {
        showLoading()

        modelScope.launch {
            // Requires that sessionData already holds a serverState, because its season is read
            // with a non-null assertion.
            loadNextTableUseCase.invoke(table, sessionData.serverState!!.season).fold(
                onSuccess = {
                    hideLoading()
                    mutableEvents.send(NationalCupEvent.NextTableResult(it))
                },
                onFailure = {
                    hideLoading()
                    mutableEvents.send(NationalCupEvent.Error(it.toException()))
                }
            )
        }
    }

}
