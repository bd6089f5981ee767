package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.tournament.tables.Table

/**
 * Adds an HTML-specific entry point beside the inherited ModelParser contract.
 */
interface TableModelParser : ModelParser<Table?> {

    /**
     * Парсит HTML-страницу турнирной таблицы и возвращает модель.
     */
    suspend fun parseFromHtml(htmlContent: String): Table?
}
