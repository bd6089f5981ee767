/*
 * Backs the player market screen with a paged stream of player ads and three one-shot loads: one
 * player by id, a page of transfers for a status and sort, and a page of ads. Each load shows the
 * loading indicator, runs its use case in modelScope, hides the indicator on both outcomes, then
 * sends a result or Error event through events. loadAds also stores its mapped ads on the injected
 * SessionData.
 */
package ru.cydatra.android.presentation.viewmodel.player.transfers

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.data_source.PlayerAdsPagingSource
import ru.cydatra.android.data.mapper.PlayerAdMapper
import ru.cydatra.android.domain.modelparser.PlayerAdListModelParser
import ru.cydatra.android.domain.repository.PlayerAdRepository
import ru.cydatra.android.domain.usecase.LoadPlayerTransfersUseCase
import ru.cydatra.android.domain.usecase.LoadPlayerUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.player.PlayerAd
import ru.cydatra.android.model.player.transfers.Sort
import ru.cydatra.android.model.player.transfers.Status
import ru.cydatra.android.presentation.model.player.transfers.PlayerMarketEvent
import ru.cydatra.shared.domain.usecase.LoadPlayerAdsUseCase

@HiltViewModel
class PlayerMarketViewModel @Inject constructor(
    private val playerAdRepository: PlayerAdRepository,
    private val playerAdListModelParser: PlayerAdListModelParser,
    private val loadPlayerUseCase: LoadPlayerUseCase,
    private val loadPlayerTransfersUseCase: LoadPlayerTransfersUseCase,
    private val loadPlayerAdsUseCase: LoadPlayerAdsUseCase,
    private val sessionData: SessionData
) : BaseViewModel() {

    /**
     * Rendezvous channel with no capacity given: each send suspends until a collector of events
     * receives it, and each event goes to only one collector.
     */
    private val mutableEvents = Channel<PlayerMarketEvent>()
    val events: Flow<PlayerMarketEvent> = mutableEvents.receiveAsFlow()

    /**
     * Loads ads in pages of 20 with placeholders off, so the list holds only loaded items. The
     * factory builds a new PlayerAdsPagingSource whenever Paging asks for one, such as after
     * invalidation, because an invalidated paging source cannot be reused.
     */
    val playerAds: Flow<PagingData<PlayerAd>> = Pager(
        PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            PlayerAdsPagingSource(
                playerAdRepository,
                playerAdListModelParser
            )
        }
    ).flow

    fun loadPlayer(id: Int) {
        showLoading()
        modelScope.launch {
            loadPlayerUseCase.invoke(id).onSuccess {
                hideLoading()
                mutableEvents.send(PlayerMarketEvent.PlayerResult(player = it))
            }.onFailure {
                hideLoading()
                val exception = it.toException()
                mutableEvents.send(PlayerMarketEvent.Error(error = exception))
            }
        }
    }

    /**
     * The status, sort and page values go to the use case unchanged. The result comes back as a
     * PlayerTransfersResult event, separate from the playerAds stream.
     */
    fun loadTransfers(status: Status, sort: Sort, page: Int) {
        showLoading()
        modelScope.launch {
            loadPlayerTransfersUseCase.invoke(status, sort, page).onSuccess {
                hideLoading()
                mutableEvents.send(PlayerMarketEvent.PlayerTransfersResult(players = it))
            }.onFailure {
                hideLoading()
                val exception = it.toException()
                mutableEvents.send(PlayerMarketEvent.Error(error = exception))
            }
        }
    }

    fun loadAds(page: Int) {
        showLoading()
        modelScope.launch {
            loadPlayerAdsUseCase.invoke(page).onSuccess { sharedAds ->
                val oldAds = PlayerAdMapper.toOldModels(sharedAds)
                hideLoading()
                // The cache is written before the event is sent, so an AdsResult handler that
                // reads sessionData.playerAds sees this page. A failed load leaves the earlier
                // value in place.
                sessionData.playerAds = oldAds
                mutableEvents.send(PlayerMarketEvent.AdsResult(oldAds))
            }.onFailure {
                hideLoading()
                val exception = it.toException()
                mutableEvents.send(PlayerMarketEvent.Error(error = exception))
            }
        }
    }

}
