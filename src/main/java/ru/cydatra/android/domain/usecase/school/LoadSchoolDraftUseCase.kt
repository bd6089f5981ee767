/*
 * Suspending invokable contract that yields a single DraftInfo wrapped in Result.
 */
package ru.cydatra.android.domain.usecase.school

import ru.cydatra.android.model.structure.school.DraftInfo

interface LoadSchoolDraftUseCase {
    suspend operator fun invoke(): Result<DraftInfo>
}
