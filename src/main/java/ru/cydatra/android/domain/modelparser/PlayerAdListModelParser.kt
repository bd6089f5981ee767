package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.player.PlayerAd

/**
 * Разбирает список объявлений о продаже игроков.
 */
interface PlayerAdListModelParser : ModelParser<List<PlayerAd>>
