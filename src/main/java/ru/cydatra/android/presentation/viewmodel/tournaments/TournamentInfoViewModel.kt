/*
 * Runs three tournament loads in the view model's coroutine scope and reports each outcome as a
 * one-off event. Every public load method calls showLoading before launching, awaits its use
 * case's Result, then calls hideLoading and sends either the matching result event or an Error
 * event that wraps the failure via toException. All methods share one event channel, so a screen
 * collecting events receives the results of whichever load finishes.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments

import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadGroupTableUseCase
import ru.cydatra.android.domain.usecase.LoadMatchQualifyUseCase
import ru.cydatra.android.domain.usecase.LoadTournamentAllInfoUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.presentation.model.tournaments.TournamentInfoEvent

@HiltViewModel
class TournamentInfoViewModel @Inject constructor(
    private val loadMatchQualifyUseCase: LoadMatchQualifyUseCase,
    private val loadTournamentAllInfoUseCase: LoadTournamentAllInfoUseCase,
    private val loadGroupTableUseCase: LoadGroupTableUseCase
) : BaseViewModel() {

    /**
     * Created with default capacity, so it is a rendezvous channel: each send suspends the
     * launched coroutine until a collector of events takes the event.
     */
    private val mutableEvents: Channel<TournamentInfoEvent> = Channel()
    /**
     * receiveAsFlow hands each event to only one collector; if several collect at once, they split
     * the events rather than each seeing all of them.
     */
    val events: Flow<TournamentInfoEvent> = mutableEvents.receiveAsFlow()

    fun loadQualify(gameType: GameType, season: Int, language: String, sections: ArrayList<String>) {
        showLoading()
        modelScope.launch {
            val result = loadMatchQualifyUseCase(gameType, season, language, sections)
            // A Result is either a success or a failure, so exactly one of the two branches runs
            // and getOrThrow here cannot throw; the same holds in the other two load methods.
            if (result.isSuccess) {
                val qualifyResult = result.getOrThrow()
                hideLoading()
                mutableEvents.send(TournamentInfoEvent.QualityResult(qualifyResult))
            }
            val throwable = result.exceptionOrNull()
            if (throwable != null) {
                hideLoading()
                mutableEvents.send(TournamentInfoEvent.Error(throwable.toException()))
            }
        }
    }

    fun loadAllInfo(gameType: GameType, season: Int) {
        showLoading()
        modelScope.launch {
            val result = loadTournamentAllInfoUseCase(gameType, season)
            if (result.isSuccess) {
                val allInfo = result.getOrThrow()
                hideLoading()
                mutableEvents.send(TournamentInfoEvent.TournamentAllInfoResult(allInfo))
            }
            val throwable = result.exceptionOrNull()
            if (throwable != null) {
                hideLoading()
                mutableEvents.send(TournamentInfoEvent.Error(throwable.toException()))
            }
        }
    }

    fun loadGroupTable(gameType: GameType, title: String, season: Int) {
        showLoading()
        modelScope.launch {
            // The use case takes title before gameType, unlike this method's own parameter order.
            val result = loadGroupTableUseCase(title, gameType, season)
            if (result.isSuccess) {
                val table = result.getOrThrow()
                hideLoading()
                mutableEvents.send(TournamentInfoEvent.MatchGroupTableResult(table))
            }
            val throwable = result.exceptionOrNull()
            if (throwable != null) {
                hideLoading()
                mutableEvents.send(TournamentInfoEvent.Error(throwable.toException()))
            }
        }
    }

}
