package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.AppointmentModelParser
import ru.cydatra.android.domain.repository.AppointmentRepository
import ru.cydatra.android.domain.repository.TeamRepository
import ru.cydatra.android.domain.usecase.LoadTrainingAppointmentUseCase
import ru.cydatra.android.model.appointment.Appointments

/**
 * Use case: загружает расписание тренировок.
 *
 * Последовательно загружает страницу расписания и список команд —
 * команды нужны парсеру для сопоставления.
 * После загрузки парсит HTML и возвращает [Appointments].
 */
class LoadTrainingAppointmentUseCaseImpl @Inject constructor(
    private val appointmentRepository: AppointmentRepository,
    private val teamRepository: TeamRepository,
    private val appointmentModelParser: AppointmentModelParser,
    private val dispatchers: AppDispatchers
) : LoadTrainingAppointmentUseCase {

    @Suppress("TooGenericExceptionCaught", "ReturnCount")
    override suspend fun invoke(): Result<Appointments> {
        // Any exception from either load or from parsing is returned as Result.failure instead of
        // being thrown.
        return try {
            val htmlResponse = withContext(dispatchers.io) {
                appointmentRepository.getTrainingAppointments()
            }

            // Режим разбора тренировочного расписания
            appointmentModelParser.mode = 1

            // Загружаем список команд для сопоставления в парсере
            val teamsMap = withContext(dispatchers.io) {
                // The teams request starts only after the schedule page has arrived, so the two
                // loads run one after another.
                teamRepository.getTeams()
            }
            // Mode and teams map are state on the parser, so both must be set before parse is
            // called.
            appointmentModelParser.teamsMap = teamsMap

            val appointments = appointmentModelParser.parse(htmlResponse)
            Result.success(appointments)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
