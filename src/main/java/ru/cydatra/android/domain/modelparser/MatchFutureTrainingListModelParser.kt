package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.match.MatchFutureTraining

/**
 * Разбирает страницу отправки состава на товарищеские матчи.
 */
interface MatchFutureTrainingListModelParser : ModelParser<List<MatchFutureTraining>>
