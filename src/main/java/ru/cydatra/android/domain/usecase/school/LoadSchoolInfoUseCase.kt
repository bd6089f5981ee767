/*
 * Suspending invokable contract yielding a Result whose SchoolInfo value may be null.
 */
package ru.cydatra.android.domain.usecase.school

import ru.cydatra.android.model.structure.school.SchoolInfo

interface LoadSchoolInfoUseCase {
    suspend operator fun invoke(): Result<SchoolInfo?>
}
