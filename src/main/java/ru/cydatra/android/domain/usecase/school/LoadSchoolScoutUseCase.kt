/*
 * Suspending invokable contract yielding a single ScoutInfo wrapped in Result.
 */
package ru.cydatra.android.domain.usecase.school

import ru.cydatra.android.model.structure.school.ScoutInfo

interface LoadSchoolScoutUseCase {
    suspend operator fun invoke(): Result<ScoutInfo>
}
