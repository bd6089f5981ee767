package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.player.Player

/**
 * Разбирает список игроков трансферного рынка.
 */
interface PlayerTransferListModelParser : ModelParser<List<Player>>
