/*
 * Loads the finance report, either whole or narrowed by a period, and reads and saves ticket
 * prices, returning raw strings.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.FinanceRepository
import ru.cydatra.android.model.finance.FinancePeriod

class FinanceRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
) : FinanceRepository {

    /**
     * The filtered call is used only when a period is given and reports filters. A null period, or
     * one without filters, loads the unfiltered report.
     */
    override suspend fun getFinanceReport(period: FinancePeriod?): String =
        if (period != null && period.hasFilters) {
            apiService.loadFinanceReportWithFilters(period.toApiParams())
        } else {
            apiService.loadFinanceReport()
        }

    override suspend fun getTicketPrices(): String =
        apiService.loadTicketPrices()

    /**
     * Each key is renamed and its value is kept, so {3 to 150} is sent as "price_3" to 150.
     */
    override suspend fun saveTicketPrices(prices: Map<Int, Int>): String =
        apiService.saveTicketPrices(prices.mapKeys { "price_${it.key}" })
}
