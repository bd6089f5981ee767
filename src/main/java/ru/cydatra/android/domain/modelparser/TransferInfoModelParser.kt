/*
 * Declares a transfer-info parser whose result type is nullable, so parse may return null.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.TransferInfo

/**
 * Разбирает трансферную информацию игрока player.
 */
interface TransferInfoModelParser : ModelParser<TransferInfo?> {

    /**
     * The player this info belongs to.
     */
    var player: Player
}
