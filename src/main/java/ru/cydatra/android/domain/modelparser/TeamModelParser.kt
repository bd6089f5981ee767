package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.team.Team

/**
 * Разбирает запись клуба, поля разделены обратной косой чертой.
 */
interface TeamModelParser : ModelParser<Team>
