package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.match.Match

/**
 * Use Case для загрузки матчей суперкубков
 */
interface LoadSupercupsUseCase {
    suspend operator fun invoke(): Result<Array<Array<Match?>?>>
}
