package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.team.TeamTitle

/**
 * Use Case для принятия заявки на товарищеский матч
 */
interface RunAppointmentApplyFriendlyUseCase {
    suspend operator fun invoke(
        team1: TeamTitle,
        team2: TeamTitle,
        sessionTeam: TeamTitle,
    ): Result<String>
}
