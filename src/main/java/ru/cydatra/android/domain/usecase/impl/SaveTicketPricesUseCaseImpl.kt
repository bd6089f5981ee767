/*
 * Saves ticket prices through FinanceRepository on the IO dispatcher and returns the server reply
 * as trimmed plain text, with any exception turned into Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.FinanceRepository
import ru.cydatra.android.domain.usecase.SaveTicketPricesUseCase
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.finance.TournamentType

class SaveTicketPricesUseCaseImpl @Inject constructor(
    private val financeRepository: FinanceRepository,
    private val dispatchers: AppDispatchers
) : SaveTicketPricesUseCase {

    override suspend fun invoke(prices: Map<TournamentType, Int>): Result<String> = try {
        // Runs on dispatchers.io; keys become ordinal + 1, so a price of 500 for ordinal 0 is sent
        // under key 1.
        val reply = withContext(dispatchers.io) {
            // The tickets page numbers its price fields from 1 in TournamentType order (price_1 is
            // the championship), as TicketPriceParserImpl reads them.
            financeRepository.saveTicketPrices(prices.mapKeys { it.key.ordinal + 1 })
        }
        Result.success(ModelUtils.htmlToText(reply).trim())
    } catch (e: Exception) {
        // Only Exception is caught; an Error thrown inside still propagates.
        Result.failure(e)
    }
}
