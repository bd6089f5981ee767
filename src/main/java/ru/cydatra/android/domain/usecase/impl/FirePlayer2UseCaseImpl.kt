package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.FirePlayer2UseCase

class FirePlayer2UseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val dispatchers: AppDispatchers
) : FirePlayer2UseCase {
    override suspend operator fun invoke(playerId: Int): Result<String> {
        val response = try {
            // The second argument is always 0 here.
            withContext(dispatchers.io) { playerRepository.firePlayer2(playerId, 0) }
        } catch (e: Exception) {
            return Result.failure(e)
        }
        return try {
            // simpleText keeps tags such as <b>, <i> and <em>. Only <b>/</b> are then removed and
            // &gt; turned back into ">". Other escaped entities and the remaining allowed tags
            // stay in the result.
            Result.success(
                Jsoup.clean(response, Safelist.simpleText())
                    .replace("&gt;", ">")
                    .replace("<b>", "")
                    .replace("</b>", "")
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
