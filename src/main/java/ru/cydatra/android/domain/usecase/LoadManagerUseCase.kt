package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.manager.Manager

/**
 * UseCase для загрузки данных менеджера
 */
interface LoadManagerUseCase {
    /**
     * id defaults to null, the same as ManagerRepository.getManager.
     */
    suspend operator fun invoke(id: Int? = null): Result<Manager>
}
