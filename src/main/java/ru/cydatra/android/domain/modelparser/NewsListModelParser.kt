/*
 * Declares a parser producing a list of news items, configured through one settable mode property.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.domain.usecase.LoadNewsUseCase
import ru.cydatra.android.model.news.News

/**
 * Разбирает ленту новостей выбранного режима mode.
 */
interface NewsListModelParser : ModelParser<List<News>> {

    var mode: LoadNewsUseCase.Mode
}
