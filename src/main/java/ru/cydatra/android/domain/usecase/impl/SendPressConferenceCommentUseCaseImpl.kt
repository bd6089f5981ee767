/*
 * Posts a press-conference comment by turning the text into limited HTML, sending it through the
 * press-conference repository on the IO dispatcher, and returning the response or the caught
 * exception as a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PressConferenceRepository
import ru.cydatra.android.domain.usecase.SendPressConferenceCommentUseCase
import ru.cydatra.android.model.team.Nat

class SendPressConferenceCommentUseCaseImpl @Inject constructor(
    private val pressConferenceRepository: PressConferenceRepository,
    private val dispatchers: AppDispatchers
) : SendPressConferenceCommentUseCase {
    override suspend operator fun invoke(id: Int, nat: Nat, text: String, fanat: Int): Result<String> {
        return try {
            // Newlines become <br /> so line breaks survive the basic safelist. Script fragments
            // are rewritten before cleaning, so "<script>" becomes "noscript>".
            val t = Jsoup.clean(
                text
                    .replace("\n", "<br />")
                    .replace("[<\\/?]script".toRegex(), "noscript"),
                Safelist.basic()
            )
            val response =
                withContext(dispatchers.io) { pressConferenceRepository.sendPressConferenceComment(id, nat.ordinal, t, fanat) }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
