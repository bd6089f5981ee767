/*
 * Declares a ModelParser whose result is a list of JuniorSeasonGroup entries.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.structure.school.JuniorSeasonGroup

interface SchoolJuniorsRosterParser : ModelParser<List<JuniorSeasonGroup>>
