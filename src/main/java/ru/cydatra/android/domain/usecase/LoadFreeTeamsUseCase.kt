package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.team.Team

/**
 * UseCase для загрузки свободных клубов
 */
interface LoadFreeTeamsUseCase {
    
    /**
     * Загружает список свободных клубов
     * 
     * @param page Номер страницы для загрузки
     * @return Result с списком свободных клубов
     */
    suspend operator fun invoke(page: Int): Result<List<Team>>
}
