/*
 * Declares a ModelParser whose result is a single FinanceReport.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.finance.FinanceReport

interface FinanceReportParser : ModelParser<FinanceReport>
