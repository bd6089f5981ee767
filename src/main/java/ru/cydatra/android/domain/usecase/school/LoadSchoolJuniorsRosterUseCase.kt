/*
 * Suspending invokable contract yielding a Result-wrapped list of JuniorSeasonGroup.
 */
package ru.cydatra.android.domain.usecase.school

import ru.cydatra.android.model.structure.school.JuniorSeasonGroup

interface LoadSchoolJuniorsRosterUseCase {
    suspend operator fun invoke(): Result<List<JuniorSeasonGroup>>
}
