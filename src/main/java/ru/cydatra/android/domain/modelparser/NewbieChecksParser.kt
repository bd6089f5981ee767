/*
 * Declares a ModelParser whose result is a list of NewbieCheck entries.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.school.NewbieCheck

interface NewbieChecksParser : ModelParser<List<NewbieCheck>>
