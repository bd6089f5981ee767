/*
 * Forwards a paging offset to the player ad repository and returns its Result as is.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.PlayerAd
import ru.cydatra.shared.domain.repository.PlayerAdRepository

class LoadPlayerAdsUseCase(
    private val playerAdRepository: PlayerAdRepository,
) {
    suspend operator fun invoke(start: Int): Result<List<PlayerAd>> =
        playerAdRepository.getAds(start)
}
