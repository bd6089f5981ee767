/*
 * Fetches a message page as HTML on the IO dispatcher, strips it down to simple text tags plus
 * table structure, and returns the text of its third table row. If there are fewer than three
 * rows, the request parameters are sent to Crashlytics and an empty string is returned as success.
 * Other exceptions become a failed Result.
 */
package ru.cydatra.android.domain.usecase.impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.MessageRepository
import ru.cydatra.android.domain.usecase.LoadMessageContentUseCase

class LoadMessageContentUseCaseImpl @Inject constructor(
    private val messageRepository: MessageRepository,
    private val dispatchers: AppDispatchers,
) : LoadMessageContentUseCase {

    override suspend operator fun invoke(message: String, sender: String, recipient: String): Result<String> {
        return try {
            val html = withContext(dispatchers.io) {
                messageRepository.getMessageContent(message, sender, recipient)
            }
            // Table, tr and td tags are kept through cleaning so that the row lookup below can
            // still find the rows.
            val cleaned = Jsoup.clean(html, Safelist.simpleText().addTags("table", "tr", "td", "br", "p"))
            // The message body is in the third table row
            val result = try {
                Jsoup.parse(cleaned).getElementsByTag("tr")[2].text()
            } catch (e: IndexOutOfBoundsException) {
                FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("message=$message, sender=$sender, recipient=$recipient", e))
                ""
            }
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
