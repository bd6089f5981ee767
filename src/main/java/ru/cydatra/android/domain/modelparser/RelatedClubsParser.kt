/*
 * Declares a ModelParser whose result is a list of RelatedClubs entries.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.team.RelatedClubs

interface RelatedClubsParser : ModelParser<List<RelatedClubs>>
