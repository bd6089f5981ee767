package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.tournament.group.MatchGroup

/**
 * Разбирает матчи групповых этапов; season задаётся до parse.
 */
interface MatchGroupListModelParser : ModelParser<List<MatchGroup>?> {

    var season: Int
}
