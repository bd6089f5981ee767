/*
 * Turns an HTML page into News items for one NewsMode using Jsoup CSS selectors. The mode picks
 * which elements count as entries, and each entry is then read field by field, with missing fields
 * becoming empty strings.
 */
package ru.cydatra.shared.domain.modelparser

import org.jsoup.Jsoup
import ru.cydatra.shared.domain.model.ManagerTitle
import ru.cydatra.shared.domain.model.News
import ru.cydatra.shared.domain.model.NewsMode

class NewsParser {
    
    fun parse(html: String, mode: NewsMode): List<News> {
        val doc = Jsoup.parse(html)
        val newsList = mutableListOf<News>()
        
        val items = when (mode) {
            // Falls back in order: div.news-item, then .news, then any element whose class
            // contains "news" and that has no such ancestor, so nested matches are not counted
            // twice.
            NewsMode.NEWS_PROJECT -> doc.select("div.news-item").ifEmpty { doc.select(".news") }.ifEmpty {
                val all = doc.select("[class*='news']")
                all.filter { el -> el.parents().none { it in all } }
            }
            NewsMode.NEWS_FEDERATIONS -> doc.select("div.federation-news, .federation-news-item")
            NewsMode.NEWS_NEWSPAPERS -> doc.select("div.article, .newspaper-item")
        }
        
        items.forEach { element ->
            try {
                val title = element.select("h1, h2, h3, .header, .title").first()?.text() ?: ""
                val shortText = element.select("p, .text, .short-text").first()?.text() ?: ""
                val link = element.select("a").first()?.attr("href") ?: ""
                val author = element.select(".author, [class*='author']").first()?.text() ?: ""
                val date = element.select(".date, [class*='date']").first()?.text() ?: ""
                
                // A found author name gives a ManagerTitle with id 0, and an empty one gives null.
                val authorObj = if (author.isNotEmpty()) ManagerTitle(0, author) else null
                
                newsList.add(News(
                    header = title,
                    shortText = shortText,
                    target = link,
                    author = authorObj,
                    date = date,
                    mode = mode
                ))
            } catch (_: Exception) {}
        }
        
        return newsList
    }
}
