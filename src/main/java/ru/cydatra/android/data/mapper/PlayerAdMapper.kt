package ru.cydatra.android.data.mapper

import ru.cydatra.android.model.player.PlayerAd
import ru.cydatra.shared.domain.model.PlayerAd as SharedPlayerAd

object PlayerAdMapper {
    fun toOldModel(ad: SharedPlayerAd): PlayerAd {
        return PlayerAd().apply {
            // Inside apply, bare names refer to the new PlayerAd, so the source fields are read
            // through ad.
            playerId = ad.playerId
            playerName = ad.playerName
            cost = ad.cost
            message = ad.message
        }
    }

    fun toOldModels(ads: List<SharedPlayerAd>): List<PlayerAd> {
        return ads.map { toOldModel(it) }
    }
}
