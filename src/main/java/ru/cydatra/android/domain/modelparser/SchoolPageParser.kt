package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.structure.school.SchoolInfo

/**
 * ModelParser specialisation whose result is a single SchoolInfo, or null when the page cannot be
 * read.
 */
interface SchoolPageParser : ModelParser<SchoolInfo?>
