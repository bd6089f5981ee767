package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.federation.Federation

/**
 * UseCase для загрузки информации о федерациях
 */
interface LoadFederationsUseCase {
    /**
     * Takes no arguments. The whole federation list comes back in one Result.
     */
    suspend operator fun invoke(): Result<List<Federation>>
}
