package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.appointment.Appointments

/**
 * Use Case для загрузки назначений тренировок
 */
interface LoadTrainingAppointmentUseCase {
    /**
     * Takes no arguments and returns all training appointments in one Appointments object.
     */
    suspend operator fun invoke(): Result<Appointments>
}
