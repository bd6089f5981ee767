/*
 * Fetches one year's game calendar as text on the IO dispatcher, splits it into lines on "<br>"
 * and fills a GameYear with a GameDay for each data line. Any exception, whether from the fetch, a
 * line with too few fields, a non-numeric field or an unknown tournament name, is returned as
 * Result.failure and not thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.GameYearRepository
import ru.cydatra.android.domain.usecase.LoadGameYearUseCase
import ru.cydatra.android.model.tournament.GameYear

class LoadGameYearUseCaseImpl @Inject constructor(
    private val repo: GameYearRepository,
    private val dispatchers: AppDispatchers
) : LoadGameYearUseCase {

    override suspend fun invoke(year: Int): Result<GameYear> {
        return try {
            val response = withContext(dispatchers.io) { repo.getCalendar(year) }
            // Trailing empty pieces are dropped, so a response ending in "<br>" does not yield a
            // blank line that would fail to parse.
            val lines = response.split("<br>").dropLastWhile { it.isEmpty() }.toTypedArray()
            val gameYear = GameYear(year)
            // The first two lines are not game days
            for (j in 2 until lines.size) {
                // Fields are separated by a single backslash
                val gameData = lines[j].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val month = gameData[0].toInt()
                val day = gameData[1].toInt()
                val season = gameData[2].toInt()
                val tournamentId = gameData[3].toInt()
                val tournament = GameYear.Tournament.valueOf(gameData[4])
                val comment = gameData[5]
                // Month and day are 1-based in the text, so month 3, day 15 goes to
                // mGameMonths[2].mDays[14]; an out-of-range value throws and becomes a failure.
                gameYear.mGameMonths[month - 1].mDays[day - 1] =
                    GameYear.GameDay(season, tournamentId, tournament, comment)
            }
            Result.success(gameYear)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
