/*
 * Fetches one page of player ads through the repository and parses the response into PlayerAd
 * models.
 */
package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.PlayerAdListModelParser
import ru.cydatra.android.domain.repository.PlayerAdRepository
import ru.cydatra.android.model.player.PlayerAd

/**
 * Callers pass a zero-based page, so page 0 requests API page 1.
 */
internal suspend fun loadPlayerAds(
    page: Int,
    repository: PlayerAdRepository,
    parser: PlayerAdListModelParser,
): List<PlayerAd> {
    // The ads API counts pages from 1
    val response = repository.getAds(page + 1)
    return parser.parse(response)
}
