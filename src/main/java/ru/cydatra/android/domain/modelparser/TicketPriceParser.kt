/*
 * Declares a ModelParser whose result is a single TicketPriceSettings value.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.finance.TicketPriceSettings

interface TicketPriceParser : ModelParser<TicketPriceSettings>
