/*
 * Suspending invokable contract yielding a Result-wrapped list of GraduatesSeasonGroup.
 */
package ru.cydatra.android.domain.usecase.school

import ru.cydatra.android.model.structure.school.GraduatesSeasonGroup

interface LoadSchoolGraduatesUseCase {
    suspend operator fun invoke(): Result<List<GraduatesSeasonGroup>>
}
