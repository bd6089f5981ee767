/*
 * Fires a player through the repository on the IO dispatcher and reads the returned HTML. A reply
 * without the conditions marker becomes a failure carrying its simple-text message; otherwise the
 * inner table rows are joined into success text. Any thrown exception also becomes a failed
 * Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.FirePlayerUseCase
import ru.cydatra.android.model.player.PlayerFireException

/**
 * Implementation of FirePlayerUseCase.
 */
class FirePlayerUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val dispatchers: AppDispatchers,
) : FirePlayerUseCase {

    override suspend fun invoke(playerId: Int): Result<String> {
        return try {
            val response = withContext(dispatchers.io) {
                playerRepository.firePlayer(playerId, 0)
            }

            // A response without the conditions text is an error message
            if (!response.contains("Условия ")) {
                val errorText = Jsoup.clean(response, Safelist.simpleText())
                return Result.failure(PlayerFireException(errorText))
            }

            // Clean and parse HTML, keeping the table rows
            val htmlText = Jsoup.clean(
                response,
                Safelist.simpleText().addTags("table", "tr", "td", "br", "p")
            )

            val doc = Jsoup.parse(htmlText)
            val parts = doc.getElementsByTag("tr")
            var info = ""

            // Skip the first and the last row
            for (i in 1 until parts.size - 1) {
                // With five rows, indices 1 to 3 give three newline-terminated lines. With two or
                // fewer rows the range is empty and the success text is an empty string.
                info += parts[i].text() + "\n"
            }

            Result.success(info)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
