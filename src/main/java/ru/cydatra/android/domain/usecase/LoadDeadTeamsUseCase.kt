package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.team.DeadTeam

/**
 * UseCase для загрузки мертвых клубов
 */
interface LoadDeadTeamsUseCase {
    /**
     * An empty list is a valid success, which is not the same as a failure Result.
     */
    suspend operator fun invoke(): Result<List<DeadTeam>>
}
