/*
 * Checks whether the session team may accept a friendly-match application, then sends the
 * acceptance for team1 through the appointment repository on the IO dispatcher. Refusals come back
 * as successful Results holding a Russian message, so only thrown exceptions become failures.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.AppointmentRepository
import ru.cydatra.android.domain.usecase.RunAppointmentApplyFriendlyUseCase
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle

class RunAppointmentApplyFriendlyUseCaseImpl @Inject constructor(
    private val appointmentRepository: AppointmentRepository,
    private val dispatchers: AppDispatchers,
) : RunAppointmentApplyFriendlyUseCase {
    override suspend fun invoke(
        team1: TeamTitle,
        team2: TeamTitle,
        sessionTeam: TeamTitle,
    ): Result<String> {
        try {
            when {
                // The own-application check runs first: team1.id 5 with sessionTeam.id 5 is
                // refused without a network call, whatever team2 is.
                team1.id == sessionTeam.id ->
                    return Result.success("Невозможно принять собственную заявку")

                // A TeamNull team2 skips the id comparison; otherwise team2.id 7 against session
                // id 9 is refused.
                team2 !is TeamNull && team2.id != sessionTeam.id ->
                    return Result.success("Невозможно принять заявку на чужой матч")
            }
            val response =
                withContext(dispatchers.io) { appointmentRepository.appointApplyFriendly(team1.id) }
            return Result.success(response)
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
}
