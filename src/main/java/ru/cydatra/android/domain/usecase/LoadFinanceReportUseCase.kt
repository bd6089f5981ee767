package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.finance.FinancePeriod
import ru.cydatra.android.model.finance.FinanceReport

/**
 * UseCase для загрузки финансового отчета клуба
 */
interface LoadFinanceReportUseCase {

    /**
     * Загружает информацию о финансовом отчете клуба с указанным периодом
     *
     * @param period Период для отчета (по умолчанию ALL_TIME)
     * @return Result с финансовым отчетом (FinanceReport)
     */
    suspend operator fun invoke(period: FinancePeriod = FinancePeriod.ALL_TIME): Result<FinanceReport>
}
