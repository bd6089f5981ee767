package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.match.MatchFuture

/**
 * Разбирает страницу отправки состава в список будущих матчей.
 */
interface MatchFutureListModelParser : ModelParser<List<MatchFuture>> {

    var teamsMap: Map<Int, String>
}
