package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.structure.school.YouthPlayerSelection

/**
 * Разбирает заявки на просмотр воспитанников по сезонам.
 */
interface YouthPlayerSelectionListModelParser : ModelParser<Map<Int, ArrayList<YouthPlayerSelection>>>
