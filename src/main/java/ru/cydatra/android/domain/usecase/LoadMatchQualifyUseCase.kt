/*
 * Declares a suspending contract for loading a qualification bracket, with any failure carried in
 * the returned Result.
 */
package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.tournament.GameType

/**
 * Use Case для загрузки сетки квалификации
 */
interface LoadMatchQualifyUseCase {
    /**
     * Результат загрузки сетки квалификации
     */
    class QualifyResult(
        val season: Int,
        val sections: ArrayList<String>,
        val qualify: Array<Array<Match>>?
    )

    /**
     * A successful result may still hold a null qualify grid, which callers must handle.
     */
    suspend operator fun invoke(
        gameType: GameType,
        season: Int,
        language: String,
        sections: ArrayList<String>
    ): Result<QualifyResult>
}
