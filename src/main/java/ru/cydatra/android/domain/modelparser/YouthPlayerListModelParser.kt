package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.structure.school.YouthPlayer

/**
 * Разбирает список воспитанников школы по сезонам.
 */
interface YouthPlayerListModelParser : ModelParser<Map<Int, ArrayList<YouthPlayer>>>
