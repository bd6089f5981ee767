/*
 * Loads extra player data, transfer info and stats, on modelScope and delivers the results as
 * one-off PlayerInfoEvent values through a Channel read as a Flow. Each event reaches only one
 * collector, and send waits until it is collected. Transfer info follows the pattern of showing
 * loading, calling the use case, hiding loading and sending, with an Error event on failure. Stats
 * loading skips the indicator and sends an event only on success.
 */
package ru.cydatra.android.presentation.viewmodel.player

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadPlayerStatsUseCase
import ru.cydatra.android.domain.usecase.LoadPlayerTransferInfoUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.model.player.PlayerInfoEvent
import timber.log.Timber

/**
 * ViewModel для загрузки доп информации об игроке.
 */
@HiltViewModel
class PlayerInfoViewModel @Inject constructor(
    private val loadPlayerTransferInfoUseCase: LoadPlayerTransferInfoUseCase,
    private val loadPlayerStatsUseCase: LoadPlayerStatsUseCase,
) : BaseViewModel() {

    /**
     * Переменная для событий.
     */
    private val mutableEvents = Channel<PlayerInfoEvent>()

    /**
     * Переменная для событий.
     */
    val events: Flow<PlayerInfoEvent> = mutableEvents.receiveAsFlow()

    /**
     * Загрузка информации о трансфере.
     *
     * @param player Игрок.
     */
    fun loadTransferInfo(player: Player) {
        // The indicator is turned on before the launch, and each branch turns it off before its
        // send, which may suspend until the event is collected.
        showLoading()
        modelScope.launch {
            loadPlayerTransferInfoUseCase(player)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(PlayerInfoEvent.TransferInfoResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(PlayerInfoEvent.Error(it.toException()))
                }
        }
    }

    /**
     * Загрузка статистики игрока.
     *
     * @param playerId id игрока.
     */
    fun loadPlayerStats(playerId: Int) {
        modelScope.launch {
            Timber.d("PlayerInfoViewModel: Loading stats for player $playerId")
            val result = loadPlayerStatsUseCase(playerId)
            result.onSuccess { playerStats ->
                Timber.d("PlayerInfoViewModel: Stats loaded - ${playerStats.seasonStats.tournaments.size} tournaments, ${playerStats.transferHistory.transfers.size} transfers")
                mutableEvents.send(PlayerInfoEvent.PlayerStatsLoaded(playerStats))
            }.onFailure {
                // A failure is only logged: no Error event is sent, and since no indicator was
                // shown here, there is none to clear.
                Timber.e(it, "PlayerInfoViewModel: Error loading stats")
            }
        }
    }

}
