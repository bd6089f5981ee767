/*
 * Loads the finance report for the given period. The raw response is fetched from
 * FinanceRepository on the IO dispatcher and then parsed by FinanceReportParser into a
 * FinanceReport. Any Exception from the fetch or the parse is returned as Result.failure instead
 * of being thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.FinanceReportParser
import ru.cydatra.android.domain.repository.FinanceRepository
import ru.cydatra.android.domain.usecase.LoadFinanceReportUseCase
import ru.cydatra.android.model.finance.FinancePeriod
import ru.cydatra.android.model.finance.FinanceReport

/**
 * Позволяет загрузить финансовый отчет
 */
class LoadFinanceReportUseCaseImpl @Inject constructor(
    private val financeRepository: FinanceRepository,
    private val financeReportParser: FinanceReportParser,
    private val dispatchers: AppDispatchers,
) : LoadFinanceReportUseCase {
    override suspend operator fun invoke(period: FinancePeriod): Result<FinanceReport> =
        try {
            val response = withContext(dispatchers.io) {
                financeRepository.getFinanceReport(period)
            }

            // Parsing runs after withContext returns, so it runs on the caller's dispatcher rather
            // than on IO.
            val report = financeReportParser.parse(response)

            Result.success(report)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
