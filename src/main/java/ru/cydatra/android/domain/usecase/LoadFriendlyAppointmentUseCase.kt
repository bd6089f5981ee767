package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.appointment.Appointments

/**
 * UseCase для загрузки предложений среди соперников
 */
interface LoadFriendlyAppointmentUseCase {

    /**
     * Takes no team argument. The result is one Appointments object, not a list.
     */
    suspend operator fun invoke(): Result<Appointments>
}
