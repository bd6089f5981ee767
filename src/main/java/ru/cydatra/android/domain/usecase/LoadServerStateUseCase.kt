package ru.cydatra.android.domain.usecase

import ru.cydatra.android.domain.model.ServerState

/**
 * Use Case для загрузки состояния сервера
 */
interface LoadServerStateUseCase {
    suspend operator fun invoke(language: String): Result<ServerState>
}
