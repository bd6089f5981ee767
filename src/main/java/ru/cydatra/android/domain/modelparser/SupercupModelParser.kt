package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.match.Match

/**
 * Разбирает матчи суперкубков.
 */
interface SupercupModelParser : ModelParser<Array<Array<Match?>?>>
