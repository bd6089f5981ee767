package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.player.Player

/**
 * Разбирает запись игрока, поля разделены обратной косой чертой.
 */
interface PlayerModelParser : ModelParser<Player>
