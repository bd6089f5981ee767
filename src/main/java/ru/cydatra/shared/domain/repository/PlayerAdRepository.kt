/*
 * Declares one suspending call listing player ads from a given start argument.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.PlayerAd

interface PlayerAdRepository {
    suspend fun getAds(start: Int): Result<List<PlayerAd>>
}
