/*
 * Suspending invokable contract that yields a Result-wrapped list of Graduate.
 */
package ru.cydatra.android.domain.usecase.school

import ru.cydatra.android.model.school.Graduate

interface LoadGraduatesHistoryUseCase {
    suspend operator fun invoke(): Result<List<Graduate>>
}
