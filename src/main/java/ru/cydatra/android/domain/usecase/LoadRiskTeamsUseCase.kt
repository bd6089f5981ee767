package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.team.RiskTeam

/**
 * Use Case для загрузки команд в зоне риска
 */
interface LoadRiskTeamsUseCase {
    /**
     * Takes no arguments and returns all risk teams as one list.
     */
    suspend operator fun invoke(): Result<List<RiskTeam>>
}
