/*
 * Declares the friendly-match appointment step, wrapping the reply in a Result.
 */
package ru.cydatra.android.domain.usecase

/**
 * Use Case для назначения товарищеского матча
 */
interface RunAppointmentFriendlyMatchUseCase {
    /**
     * Mirrors the parameters of AppointmentRepository.appointFriendlyMatch.
     */
    suspend operator fun invoke(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        comment: String,
    ): Result<String>
}
