/*
 * Builds a News list from a page by first cleaning the HTML down to text plus br, a, span and
 * table tags, then treating each table as one news item. The first row supplies theme and link,
 * and the second the preview. Date and author come from the first span and link of the whole table
 * or, in project and federation modes, of the third row. mode must be set before parse, since it
 * picks that row and is stored in each News.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist

import ru.cydatra.android.domain.modelparser.NewsListModelParser
import ru.cydatra.android.domain.usecase.LoadNewsUseCase
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.news.News

class NewsListModelParserImpl @Inject constructor(
) : NewsListModelParser {
    /**
     * Defaults to project news, which reads date and author from the third row.
     */
    override var mode: LoadNewsUseCase.Mode = LoadNewsUseCase.Mode.NEWS_PROJECT

    override suspend fun parse(content: String): List<News> {
        val newsList = mutableListOf<News>()

        // Only href on links survives cleaning; every other tag and attribute is dropped.
        val safelist = Safelist.simpleText()
        val cleaned = Jsoup.clean(
            content,
            safelist.addTags(
                "br",
                "a",
                "span",
                "table",
                "tr",
                "td"
            ).addAttributes("a", "href")
        )

        val doc: Document = Jsoup.parse(cleaned)
        val elements = doc.getElementsByTag("table")
        for (e: Element in elements) {
            var element = e
            val elementsTd = element.getElementsByTag("tr")
            val theme = elementsTd[0].text()
            val ref = elementsTd[0].getElementsByTag("a")[0].attr("href")

            // для новостей проекта и федераций блок с датой и автором
            // находится в третьей строке таблицы
            if (mode == LoadNewsUseCase.Mode.NEWS_PROJECT
                || mode == LoadNewsUseCase.Mode.NEWS_FEDERATIONS){
                element = elementsTd[2]
            }

            val date = element.getElementsByTag("span")[0].text()
            val authorTitle = element.getElementsByTag("a")[0].text()
            // The author id is taken from the link target and the author name from its text.
            val authorId = ModelUtils.getManagerIdFromHref(
                element.getElementsByTag("a")[0].attr("href")
            )
            val author = ManagerTitle(authorId, authorTitle)
            val preview = elementsTd[1].text()
            val news = News(theme, preview, ref, author, date, mode.value)
            newsList.add(news)
        }
        return newsList
    }
}
