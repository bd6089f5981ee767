/*
 * Fetches ticket price settings from the finance repository on the IO dispatcher and parses them
 * into TicketPriceSettings. Nothing is cached, so each call reaches the repository.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.TicketPriceParser
import ru.cydatra.android.domain.repository.FinanceRepository
import ru.cydatra.android.domain.usecase.LoadTicketPricesUseCase
import ru.cydatra.android.model.finance.TicketPriceSettings

class LoadTicketPricesUseCaseImpl @Inject constructor(
    private val financeRepository: FinanceRepository,
    private val ticketPriceParser: TicketPriceParser,
    private val dispatchers: AppDispatchers
) : LoadTicketPricesUseCase {

    override suspend fun invoke(): Result<TicketPriceSettings> {
        return try {
            val response = withContext(dispatchers.io) {
                financeRepository.getTicketPrices()
            }
            // Parser exceptions fall inside the try too, so a malformed response yields a failed
            // Result and is not thrown to the caller.
            Result.success(ticketPriceParser.parse(response))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
