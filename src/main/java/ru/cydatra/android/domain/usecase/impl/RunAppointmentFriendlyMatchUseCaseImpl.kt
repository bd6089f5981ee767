/*
 * Sends a friendly-match request for a team, with its restriction type, bounds and comment,
 * through the appointment repository on the IO dispatcher. It then turns the HTML reply into plain
 * text and returns it as a Result. Unlike the training-match use case, the restriction values are
 * passed on unchecked.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.AppointmentRepository
import ru.cydatra.android.domain.usecase.RunAppointmentFriendlyMatchUseCase
import ru.cydatra.android.model.ModelUtils

class RunAppointmentFriendlyMatchUseCaseImpl @Inject constructor(
    private val appointmentRepository: AppointmentRepository,
    private val dispatchers: AppDispatchers,
) : RunAppointmentFriendlyMatchUseCase {
    override suspend fun invoke(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        comment: String,
    ): Result<String> {
        try {
            val response =
                withContext(dispatchers.io) {
                    appointmentRepository.appointFriendlyMatch(
                        teamId,
                        restrictionType,
                        restrictionMin,
                        restrictionMax,
                        comment,
                    )
                }
            // htmlToText strips every HTML tag from the reply and keeps only its text.
            val content = ModelUtils.htmlToText(response)
            return Result.success(content)
        } catch (e: Exception) {
            // Any exception from the repository call or the text conversion, including
            // cancellation raised inside withContext, is returned as a failure rather than thrown.
            return Result.failure(e)
        }
    }
}
