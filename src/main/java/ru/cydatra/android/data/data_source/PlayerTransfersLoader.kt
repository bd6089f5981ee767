/*
 * Loads one page of player transfers for a status and sort code, parses the response into Player
 * models and logs how many arrived.
 */
package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.PlayerTransferListModelParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.model.player.Player

import timber.log.Timber

internal suspend fun loadPlayerTransfers(
    page: Int,
    status: Int,
    sort: Int,
    repository: PlayerRepository,
    parser: PlayerTransferListModelParser,
): List<Player> {
    // Arguments go in the order status, sort, page, which differs from this function's own
    // parameter order.
    val response = repository.getPlayerTransfers(
        status,
        sort,
        page
    )
    val result = parser.parse(response)
    Timber.d("PlayerTransfers (status: $status; sort: $sort) Size = ${result.size}")
    return result
}
