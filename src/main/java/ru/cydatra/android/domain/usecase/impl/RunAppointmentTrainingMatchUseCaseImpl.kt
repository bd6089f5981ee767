/*
 * Checks the restriction type of a training-match request and adjusts its bounds, then sends it
 * through the appointment repository on the IO dispatcher and returns the reply as plain text.
 * Only types 0, 1 and 2 pass; type 0 forces both bounds to 0. Every exception, including a
 * rejected type, ends up as Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.AppointmentRepository
import ru.cydatra.android.domain.usecase.RunAppointmentTrainingMatchUseCase
import ru.cydatra.android.model.ModelUtils

class RunAppointmentTrainingMatchUseCaseImpl @Inject constructor(
    private val appointmentRepository: AppointmentRepository,
    private val dispatchers: AppDispatchers,
) : RunAppointmentTrainingMatchUseCase {
    override suspend fun invoke(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        comment: String,
        time: Int,
    ): Result<String> {
        try {
            // The copies let type 0 override the bounds without touching the parameters.
            var resultMin = restrictionMin
            var resultMax = restrictionMax

            when {
                // Type 3, for example, throws here and is caught below, giving a failure with no
                // message and no request sent.
                restrictionType !in listOf(0, 1, 2) ->
                    throw IllegalArgumentException()

                // Type 0 with bounds 10 and 20 is sent as 0 and 0.
                restrictionType == 0 -> {
                    resultMin = 0
                    resultMax = 0
                }
            }

            // These results are built but not returned; the request is sent regardless.
            when {
                resultMin > resultMax ->
                    Result.success("Минимальное ограничение больше максимального!")

                resultMin == resultMax ->
                    Result.success("Ограничения не должны совпадать!")
            }

            val response =
                withContext(dispatchers.io) {
                    // Sends the adjusted resultMin and resultMax rather than the raw parameters;
                    // time is passed through unchanged.
                    appointmentRepository.appointTrainingMatch(
                        teamId,
                        restrictionType,
                        resultMin,
                        resultMax,
                        comment,
                        time,
                    )
                }
            val content = ModelUtils.htmlToText(response)
            return Result.success(content)
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
}
