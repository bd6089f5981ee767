/*
 * Declares the training-match appointment step, returning its reply as a Result.
 */
package ru.cydatra.android.domain.usecase

/**
 * Use Case для назначения тренировочного матча
 */
interface RunAppointmentTrainingMatchUseCase {
    /**
     * Same parameters as the friendly appointment, plus time.
     */
    suspend operator fun invoke(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        comment: String,
        time: Int,
    ): Result<String>
}
