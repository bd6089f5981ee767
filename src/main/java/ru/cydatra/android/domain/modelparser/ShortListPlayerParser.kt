/*
 * Declares a ModelParser whose result is a single ShortListResult value.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.shortlist.ShortListResult

interface ShortListPlayerParser : ModelParser<ShortListResult>
