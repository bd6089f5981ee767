/*
 * Suspending invokable contract: a player id in, a Result-wrapped String out.
 */
package ru.cydatra.android.domain.usecase.school

interface InstantReleasePlayerUseCase {
    suspend operator fun invoke(playerId: Int): Result<String>
}
