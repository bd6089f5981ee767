package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.match.MatchFuture

/**
 * Use Case для загрузки будущих матчей клуба
 */
interface LoadFutureGamesUseCase {
    suspend operator fun invoke(language: String): Result<List<MatchFuture>>
}
