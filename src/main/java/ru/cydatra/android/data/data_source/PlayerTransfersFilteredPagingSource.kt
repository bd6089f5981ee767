/*
 * Feeds filtered player-transfer pages to BasePagingSource through a loader lambda. For each
 * requested page, the lambda converts the TransferFilter into API parameters, asks the repository
 * for that page and parses the response into Player models. The filter is held for the source's
 * whole life and converted again on every page load, with both the parameters and the result size
 * logged.
 */
package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.PlayerTransferListModelParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.TransferFilter
import ru.cydatra.android.presentation.paging.BasePagingSource

import timber.log.Timber

/**
 * Paging source для трансферов с расширенными фильтрами.
 * Передаёт параметры TransferFilter в API.
 */
class PlayerTransfersFilteredPagingSource(
    private val playerRepository: PlayerRepository,
    private val playerTransferListModelParser: PlayerTransferListModelParser,
    private val filter: TransferFilter,
) : BasePagingSource<Player>(
    { page ->
        val params = filter.toApiParams()
        Timber.d("PlayerTransfersFiltered params: $params")
        /**
         * The page number goes to the repository unchanged, unlike the ads loader, which adds one.
         */
        val response = playerRepository.getPlayerTransfersWithFilter(page, params)
        val result = playerTransferListModelParser.parse(response)
        Timber.d("PlayerTransfersFiltered (filter: ${filter.activeFiltersCount} active) Size = ${result.size}")
        /**
         * The parsed list is the lambda's value and is handed back to BasePagingSource as that
         * page's items.
         */
        result
    },
)
