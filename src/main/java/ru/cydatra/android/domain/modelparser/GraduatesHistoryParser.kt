/*
 * Declares a ModelParser whose result is a list of Graduate entries.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.school.Graduate

interface GraduatesHistoryParser : ModelParser<List<Graduate>>
