package ru.cydatra.android.domain.usecase

import ru.cydatra.android.domain.model.TakeTeamResult

/**
 * Use Case для принятия свободного клуба
 */
interface TakeTeamUseCase {
    suspend operator fun invoke(teamId: Int): Result<TakeTeamResult>
}
