/*
 * Declares a parser returning a nullable array of match arrays, configured through two settable
 * properties.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.match.Match

/**
 * Разбирает матчи квалификации по разделам.
 */
interface MatchQualifyModelParser : ModelParser<Array<Array<Match>>?> {

    var sections: ArrayList<String>

    var season: Int
}
