package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.match.report.MatchReport

/**
 * Use Case для загрузки отчёта о матче (кубки)
 */
interface LoadMatchReportForCupsUseCase {
    /**
     * Unlike LoadMatchReportUseCase, this takes no Nat. mode is passed as a raw Int.
     */
    suspend operator fun invoke(id: Int, mode: Int): Result<MatchReport>
}
