/*
 * Declares loading a Composition from a URL using session data, with success or failure wrapped in
 * Result.
 */
package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.composition.Composition

interface LoadCompositionRequestUseCase {
    suspend operator fun invoke(sessionData: SessionData, url: String): Result<Composition>
}
