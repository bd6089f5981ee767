package ru.cydatra.android.data.mapper

import ru.cydatra.android.model.player.PlayerAd
import ru.cydatra.shared.domain.model.PlayerAd as SharedPlayerAd

object PlayerAdMapper {
    fun SharedPlayerAd.toOldModel(): PlayerAd {
        return PlayerAd().apply {
            // Inside apply, bare names refer to the new PlayerAd, so the labelled receiver is
            // needed to read the source fields.
            playerId = this@toOldModel.playerId
            playerName = this@toOldModel.playerName
            cost = this@toOldModel.cost
            message = this@toOldModel.message
        }
    }

    fun List<SharedPlayerAd>.toOldModels(): List<PlayerAd> {
        return map { it.toOldModel() }
    }
}
