/*
 * Bundles a player's season statistics with their transfer history into one immutable value.
 */
package ru.cydatra.android.domain.usecase

import ru.cydatra.android.data.model.PlayerSeasonStats
import ru.cydatra.android.data.model.PlayerTransferHistory

data class PlayerStatsResult(
    val seasonStats: PlayerSeasonStats,
    val transferHistory: PlayerTransferHistory
)
