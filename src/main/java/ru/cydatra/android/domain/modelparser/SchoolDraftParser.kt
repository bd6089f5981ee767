/*
 * Declares a ModelParser whose result is a single DraftInfo value.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.structure.school.DraftInfo

interface SchoolDraftParser : ModelParser<DraftInfo>
