/*
 * Sealed results for the player market: an error, a list of transfer players, a single player, or
 * a list of ads.
 */
package ru.cydatra.android.presentation.model.player.transfers

import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.PlayerAd

sealed class PlayerMarketEvent {

    /**
     * These are plain classes, not data classes, so two events compare equal only when they are
     * the same instance.
     */
    class Error(val error: Exception) : PlayerMarketEvent()

    class PlayerTransfersResult(val players: List<Player>) : PlayerMarketEvent()

    class PlayerResult(val player: Player) : PlayerMarketEvent()

    class AdsResult(val ads: List<PlayerAd>) : PlayerMarketEvent()

}
