package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.finance.TicketPriceSettings

/**
 * Use Case для загрузки цен на билеты
 */
interface LoadTicketPricesUseCase {
    /**
     * Takes no arguments and returns the ticket price settings.
     */
    suspend operator fun invoke(): Result<TicketPriceSettings>
}
