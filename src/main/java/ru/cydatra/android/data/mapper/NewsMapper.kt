/*
 * Converts shared news items to the older News model, keeping the mode's value and mapping the
 * author to a title.
 */
package ru.cydatra.android.data.mapper

import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.news.News
import ru.cydatra.shared.domain.model.News as SharedNews

object NewsMapper {
    fun toOldModel(news: SharedNews): News = with(news) {
        val oldNews = News(
            header, shortText, target,
            author?.let { ManagerTitle(it.id, it.nickname) }, date,
            mode.value
        )
        // largeText is set only when present, leaving the News default otherwise.
        largeText?.let { oldNews.largeText = it }
        oldNews
    }

    fun toOldModels(news: List<SharedNews>): List<News> {
        return news.map { toOldModel(it) }
    }
}
