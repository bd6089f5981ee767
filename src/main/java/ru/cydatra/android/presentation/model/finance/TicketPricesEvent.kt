/*
 * Sealed data-class events for ticket price settings: loaded settings, a save confirmation, an
 * error, or a message.
 */
package ru.cydatra.android.presentation.model.finance

import ru.cydatra.android.model.finance.TicketPriceSettings

sealed class TicketPricesEvent {
    data class PricesLoaded(val settings: TicketPriceSettings) : TicketPricesEvent()
    /**
     * Carries only text, not the saved settings.
     */
    data class PricesSaved(val message: String) : TicketPricesEvent()
    data class Error(val error: Exception) : TicketPricesEvent()
    data class ShowMessage(val message: String) : TicketPricesEvent()
}
