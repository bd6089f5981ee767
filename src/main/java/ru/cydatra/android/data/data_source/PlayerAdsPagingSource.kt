/*
 * Player ads, page by page: the lambda passes each page number, followed by the repository and
 * parser fixed at construction, to loadPlayerAds.
 */
package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.PlayerAdListModelParser
import ru.cydatra.android.domain.repository.PlayerAdRepository
import ru.cydatra.android.model.player.PlayerAd
import ru.cydatra.android.presentation.paging.BasePagingSource

class PlayerAdsPagingSource(
    private val playerAdRepository: PlayerAdRepository,
    private val playerAdListModelParser: PlayerAdListModelParser,
) : BasePagingSource<PlayerAd>(
    { page -> loadPlayerAds(page, playerAdRepository, playerAdListModelParser) },
)
