package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.tournament.GameYear

/**
 * UseCase для загрузки календаря игрового года
 *
 * @param year номер игрового года
 * @return результат с данными GameYear
 */
interface LoadGameYearUseCase {
    /**
     * The interface sets no range for year, and the value is passed on as given.
     */
    suspend operator fun invoke(year: Int): Result<GameYear>
}
