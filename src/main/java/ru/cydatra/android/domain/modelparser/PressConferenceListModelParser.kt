package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.pressconference.PressConference

/**
 * Разбирает список пресс-конференций.
 */
interface PressConferenceListModelParser : ModelParser<List<PressConference>>
