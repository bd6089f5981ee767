/*
 * Suspending invokable contract yielding GraduatesSeasonGroup lists in Result, same shape as
 * LoadSchoolGraduatesUseCase.
 */
package ru.cydatra.android.domain.usecase.school

import ru.cydatra.android.model.structure.school.GraduatesSeasonGroup

interface LoadSchoolOldGraduatesUseCase {
    suspend operator fun invoke(): Result<List<GraduatesSeasonGroup>>
}
