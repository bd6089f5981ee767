package ru.cydatra.android.presentation.viewmodel.finance

import ru.cydatra.android.model.finance.TicketPrice

/**
 * Расширенная версия TicketPrice с информацией о возможных модификациях
 */
data class TicketPriceWithModification(
    val original: TicketPrice,
    val modifiedPrice: Int,
    val isModified: Boolean
)
