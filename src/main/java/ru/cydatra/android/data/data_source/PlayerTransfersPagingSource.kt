package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.PlayerTransferListModelParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.paging.BasePagingSource

/**
 * Transfer list for one status and sort order, each given as its enum ordinal.
 */
class PlayerTransfersPagingSource(
    private val playerRepository: PlayerRepository,
    private val playerTransferListModelParser: PlayerTransferListModelParser,
    private val status: Int,
    private val sort: Int,
) : BasePagingSource<Player>(
    { page -> loadPlayerTransfers(page, status, sort, playerRepository, playerTransferListModelParser) },
)
