package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.pressconference.PressConference

/**
 * Разбирает одну пресс-конференцию; id и nat задаются до parse.
 */
interface PressConferenceModelParser : ModelParser<PressConference> {

    var id: Int

    var nat: Int
}
