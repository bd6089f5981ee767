package ru.cydatra.android.data.mapper

import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.news.News
import ru.cydatra.shared.domain.model.News as SharedNews

object NewsMapper {
    fun SharedNews.toOldModel(): News {
        // Unlike the other mappers, a missing author stays null here, and the mode is passed as
        // its raw value.
        val oldNews = News(
            header, shortText, target,
            author?.let { ManagerTitle(it.id, it.nickname) }, date,
            mode.value
        )
        oldNews.largeText?.let { oldNews.setLargeText(it) }
        return oldNews
    }

    fun List<SharedNews>.toOldModels(): List<News> {
        return map { it.toOldModel() }
    }
}
