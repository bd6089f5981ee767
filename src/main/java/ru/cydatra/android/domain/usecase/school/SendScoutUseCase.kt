/*
 * Suspending invokable contract taking age bounds, region, position and minimum level, returning
 * Result<String>.
 */
package ru.cydatra.android.domain.usecase.school

interface SendScoutUseCase {
    suspend operator fun invoke(ageFrom: Int, ageTo: Int, region: Int, position: String, minRealLevel: Int): Result<String>
}
