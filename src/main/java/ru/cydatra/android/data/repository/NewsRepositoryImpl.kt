package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.NewsRepository
import ru.cydatra.shared.platform.serverUrl

class NewsRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : NewsRepository {

    override suspend fun getProjectNews(page: Int): String = apiService.loadProjectNews(page)

    override suspend fun getFederationNews(page: Int): String = apiService.loadFederationNews(page)

    override suspend fun getNewspapers(page: Int): String = apiService.loadNewspapers(page)

    /**
     * A relative url resolves against the Retrofit base; an absolute one is mapped by serverUrl
     * like every other host.
     */
    override suspend fun getFullContent(url: String): String = apiService.loadNewsContent(serverUrl(url))
}
