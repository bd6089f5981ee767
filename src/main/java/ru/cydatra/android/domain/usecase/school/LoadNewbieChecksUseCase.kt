/*
 * Suspending invokable contract that yields a Result-wrapped list of NewbieCheck.
 */
package ru.cydatra.android.domain.usecase.school

import ru.cydatra.android.model.school.NewbieCheck

interface LoadNewbieChecksUseCase {
    suspend operator fun invoke(): Result<List<NewbieCheck>>
}
