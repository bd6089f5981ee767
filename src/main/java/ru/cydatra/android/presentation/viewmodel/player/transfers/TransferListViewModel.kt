/*
 * Builds paged streams of transfer-listed players for the UI, either by status and sort or by a
 * TransferFilter, and keeps the most recently applied filter in an observable state. Each call
 * returns a new Pager whose factory creates a fresh paging source for each load generation, with
 * 20 items per page and no placeholders. getTransfersWithFilter and updateFilter both write the
 * filter state, but only getTransfersWithFilter also starts a new stream.
 */
package ru.cydatra.android.presentation.viewmodel.player.transfers

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.data_source.PlayerTransfersFilteredPagingSource
import ru.cydatra.android.data.data_source.PlayerTransfersPagingSource
import ru.cydatra.android.domain.modelparser.PlayerTransferListModelParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.Sort
import ru.cydatra.android.model.player.transfers.Status
import ru.cydatra.android.model.player.transfers.TransferFilter
import ru.cydatra.android.presentation.model.player.transfers.TransferListEvent
import javax.inject.Inject

@HiltViewModel
class TransferListViewModel @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val playerTransferListModelParser: PlayerTransferListModelParser
) : BaseViewModel() {

    private val mutableEvents: Channel<TransferListEvent> = Channel()
    val events: Flow<TransferListEvent> = mutableEvents.receiveAsFlow()

    private val _currentFilter = MutableStateFlow(TransferFilter.EMPTY)
    val currentFilter: StateFlow<TransferFilter> = _currentFilter.asStateFlow()

    fun getTransfers(status: Status, sort: Sort): Flow<PagingData<Player>> =
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) {
            // Status and sort are passed as their enum ordinals, so reordering the constants of
            // either enum changes the values the paging source receives.
            PlayerTransfersPagingSource(
                playerRepository,
                playerTransferListModelParser,
                status.ordinal,
                sort.ordinal
            )
        }.flow

    fun getTransfersWithFilter(filter: TransferFilter): Flow<PagingData<Player>> = run {
        // The filter is published before the pager is built, so observers of currentFilter see it
        // even though paging starts only when the returned flow is collected.
        _currentFilter.value = filter
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) {
            PlayerTransfersFilteredPagingSource(
                playerRepository,
                playerTransferListModelParser,
                filter
            )
        }.flow
    }

    fun updateFilter(filter: TransferFilter) {
        _currentFilter.value = filter
    }
}
