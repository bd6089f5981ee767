/*
 * Declares a suspending loader for one press conference by id and Nat, reporting failure through
 * Result.
 */
package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.Nat

/**
 * Use Case для загрузки пресс-конференции
 */
interface LoadPressConferenceUseCase {
    suspend operator fun invoke(id: Int, nat: Nat): Result<PressConference>
}
