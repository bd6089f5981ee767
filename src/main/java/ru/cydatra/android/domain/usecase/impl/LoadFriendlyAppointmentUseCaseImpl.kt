/*
 * Loads friendly appointments: the repository fetch runs on the IO dispatcher, then the injected
 * parser is configured and turns the document into Appointments, with any exception from fetch,
 * configuration or parsing returned as Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.AppointmentModelParser
import ru.cydatra.android.domain.repository.AppointmentRepository
import ru.cydatra.android.domain.usecase.LoadFriendlyAppointmentUseCase
import ru.cydatra.android.model.appointment.Appointments

class LoadFriendlyAppointmentUseCaseImpl @Inject constructor(
    private val appointmentRepository: AppointmentRepository,
    private val appointmentModelParser: AppointmentModelParser,
    private val dispatchers: AppDispatchers
) : LoadFriendlyAppointmentUseCase {

    override suspend fun invoke(): Result<Appointments> {
        return try {
            val doc = withContext(dispatchers.io) {
                appointmentRepository.getFriendlyAppointments()
            }
            // mode and teamsMap are properties on the parser instance, set on every call before
            // parse so this call does not depend on values left by an earlier one; here mode is 0
            // and the team map is empty.
            appointmentModelParser.mode = 0
            appointmentModelParser.teamsMap = emptyMap()
            val appointments = appointmentModelParser.parse(doc)
            Result.success(appointments)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
