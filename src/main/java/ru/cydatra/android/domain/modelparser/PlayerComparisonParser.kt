/*
 * Declares a ModelParser whose result is a single PlayerComparisonData value.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.shortlist.PlayerComparisonData

interface PlayerComparisonParser : ModelParser<PlayerComparisonData>
