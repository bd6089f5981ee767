package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.team.Team

/**
 * Разбирает список клубов по их id.
 */
interface TeamListModelParser : ModelParser<MutableList<Team>>
