/*
 * Declares a ModelParser whose result is a list of GraduatesSeasonGroup entries.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.structure.school.GraduatesSeasonGroup

interface SchoolGraduatesParser : ModelParser<List<GraduatesSeasonGroup>>
