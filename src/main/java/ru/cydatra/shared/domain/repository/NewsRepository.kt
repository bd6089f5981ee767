/*
 * Declares three news list queries, each taking a start argument, plus a fetch of one item's
 * content by url that returns a raw String.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.News

interface NewsRepository {
    suspend fun getNewspapers(start: Int): Result<List<News>>
    suspend fun getFederationNews(start: Int): Result<List<News>>
    suspend fun getProjectNews(start: Int): Result<List<News>>
    suspend fun getNewsContent(url: String): Result<String>
}
