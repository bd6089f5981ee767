package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.team.Nat

/**
 * Use Case для загрузки отчёта о матче
 */
interface LoadMatchReportUseCase {
    /**
     * This is the cups variant plus a Nat, passed alongside id and mode.
     */
    suspend operator fun invoke(id: Int, nat: Nat, mode: Int): Result<MatchReport>
}
