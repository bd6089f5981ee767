package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.presentation.view.tournaments.TournamentAllInfo

/**
 * Use Case для загрузки сетки плей-офф турнира
 */
interface LoadTournamentAllInfoUseCase {
    suspend operator fun invoke(gameType: GameType, season: Int): Result<TournamentAllInfo>
}
