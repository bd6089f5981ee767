/*
 * Loads a team's games for a chosen season, a composition by URL and a match report, and hands
 * each outcome to the screen as a one-off MatchesListEvent. Each load runs its use case in a
 * coroutine and sends either a result event or an Error event built from the failure. setArguments
 * has to be called before loadGames, which reads the lateinit team and seasons. Only the
 * composition and report loads show the loading indicator.
 */
package ru.cydatra.android.presentation.viewmodel.match

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadCompositionRequestUseCase
import ru.cydatra.android.domain.usecase.LoadGamesUseCase
import ru.cydatra.android.domain.usecase.LoadMatchReportUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.match.MatchesListEvent
import timber.log.Timber

@HiltViewModel
class MatchesListViewModel @Inject constructor(
    private val loadGamesUseCase: LoadGamesUseCase,
    private val loadCompositionRequestUseCase: LoadCompositionRequestUseCase,
    private val loadMatchReportUseCase: LoadMatchReportUseCase,
    private val sessionData: SessionData
) : BaseViewModel() {

    /**
     * A rendezvous channel: send suspends until the screen collects the event, and receiveAsFlow
     * hands each event to just one collector.
     */
    private val mutableEvents: Channel<MatchesListEvent> = Channel()
    val events: Flow<MatchesListEvent> = mutableEvents.receiveAsFlow()

    private lateinit var team: Team
    private lateinit var seasons: IntArray
    /**
     * When true, loadGames keeps only games with a composition. setArguments sets it, and it
     * starts as false.
     */
    private var modeLoadRequest = false

    fun setArguments(modeLoadRequest: Boolean, team: Team, seasons: IntArray) {
        this.modeLoadRequest = modeLoadRequest
        this.team = team
        this.seasons = seasons
    }

    fun loadGames(seasonIndex: Int) {
        // seasonIndex must lie within seasons, or this throws before any coroutine starts.
        val season = seasons[seasonIndex]
        viewModelScope.launch {
            val result = loadGamesUseCase(season, team, CydatraApplication.language.value)

            if (result.isSuccess) {
                val items = result.getOrThrow()
                if (modeLoadRequest) {
                    // Request mode: only games that have a composition, ordered by day
                    val newItems = items.filterNot { it.compositionPath.isNullOrEmpty() }.sortedBy { it.day }
                    mutableEvents.send(MatchesListEvent.GamesResult(newItems))
                } else {
                    mutableEvents.send(MatchesListEvent.GamesResult(items))
                }
            }

            // A Result holds either a value or a failure, so only one of the two blocks runs.
            result.exceptionOrNull()?.let {
                Timber.e(it)
                mutableEvents.send(MatchesListEvent.Error(it.toException()))
            }
        }
    }

    fun loadCompositionRequest(url: String) {
        showLoading()

        modelScope.launch {
            val result = loadCompositionRequestUseCase(sessionData, url)

            if (result.isSuccess) {
                val composition = result.getOrThrow()
                // The indicator is hidden before send, because send can suspend until the screen
                // collects the event.
                hideLoading()
                mutableEvents.send(MatchesListEvent.CompositionResult(composition))
            }

            result.exceptionOrNull()?.let {
                hideLoading()
                mutableEvents.send(MatchesListEvent.Error(it.toException()))
            }
        }
    }

    fun loadGameReport(match: Match) {
        Timber.d(
            "loadGameReport: reportId=${match.reportId}, reportNat=${match.reportNat}, mode=${match.mode}, date=${match.dateString}"
        )

        showLoading()

        modelScope.launch {
            // reportNat must be non-null here, while reportId and mode are passed as they are.
            val result = loadMatchReportUseCase(match.reportId, match.reportNat!!, match.mode)

            if (result.isSuccess) {
                val report = result.getOrThrow()
                hideLoading()
                mutableEvents.send(MatchesListEvent.MatchReportResult(report))
            }

            result.exceptionOrNull()?.let {
                hideLoading()
                mutableEvents.send(MatchesListEvent.Error(it.toException()))
            }
        }
    }
}
