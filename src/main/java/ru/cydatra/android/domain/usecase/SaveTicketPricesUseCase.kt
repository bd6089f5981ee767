package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.finance.TournamentType

/**
 * Use Case для сохранения цен на билеты
 */
interface SaveTicketPricesUseCase {
    /**
     * Sends the price of each tournament type and returns the server's reply as plain text.
     */
    suspend operator fun invoke(prices: Map<TournamentType, Int>): Result<String>
}
