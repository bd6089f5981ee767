package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.group.MatchGroupTable

/**
 * Разбирает таблицы групп; заголовок, турнир, сезон и тур задаются до parse.
 */
interface MatchGroupTableModelParser : ModelParser<MatchGroupTable> {

    var season: Int

    var name: String

    var round: Int

    var tournament: GameType
}
