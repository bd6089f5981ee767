/*
 * Downloads a news page's HTML on the IO dispatcher and sanitises it with Jsoup. It then finds the
 * main_content block and picks an inner div according to news.mode. That div is flattened to text
 * with its line breaks kept, and the text is stored in news.largeText. The same News instance is
 * mutated and returned. A missing element makes the lookups throw, which is caught and reported as
 * Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.NewsRepository
import ru.cydatra.android.domain.usecase.LoadNewsContentUseCase
import ru.cydatra.android.model.news.News

class LoadNewsContentUseCaseImpl @Inject constructor(
    private val newsRepository: NewsRepository,
    private val dispatchers: AppDispatchers,
) : LoadNewsContentUseCase {

    override suspend fun invoke(news: News, url: String): Result<News> {
        return try {
            val rawContentHtml = withContext(dispatchers.io) {
                newsRepository.getFullContent(url)
            }
            // Only simple-text tags plus div, br and p survive, and div keeps its class attribute
            // so the class-based lookups below still match.
            val source = Jsoup.clean(
                rawContentHtml,
                Safelist.simpleText().addTags("div", "br", "p").addAttributes("div", "class")
            )
            val doc = Jsoup.parse(source)
            // Indexing [0] throws IndexOutOfBoundsException when no element matches, which ends in
            // Result.failure.
            val mainContent = doc.getElementsByAttributeValue("class", "main_content")[0]
            // Modes 0 and 2 read the clearfix div and mode 3 reads main_table_body_alt. Any other
            // mode returns early with placeholder text and skips the rest of the parsing.
            val contentDiv = when (news.mode) {
                0, 2 -> {
                    mainContent.getElementsByAttributeValue("class", "clearfix")[0]
                }
                3 -> {
                    mainContent.getElementsByAttributeValue("class", "main_table_body_alt")[0]
                }
                else -> {
                    news.largeText = "This is not implemented yet!"
                    return Result.success(news)
                }
            }
            // text() drops line breaks, so mark them with a literal "\n" and restore them afterwards
            contentDiv.select("br").append("\\n")
            contentDiv.select("p").prepend("\\n\\n")
            // The regex matches a backslash followed by n, so each marker becomes a real newline;
            // a p element thus starts with two newlines.
            val s = contentDiv.text().replace("\\\\n".toRegex(), "\n")
            news.largeText = s
            Result.success(news)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
