package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import ru.cydatra.shared.domain.model.News
import ru.cydatra.shared.domain.model.NewsMode
import ru.cydatra.shared.domain.modelparser.NewsParser
import ru.cydatra.shared.domain.repository.NewsRepository

/**
 * Реализация репозитория для новостей
 */
class NewsRepositoryImpl(
    private val httpClient: HttpClient,
    private val newsParser: NewsParser
) : NewsRepository {
    
    /**
     * Получает новости проекта
     * 
     * @param start Смещение для пагинации
     * @return Result со списком новостей или ошибкой
     */
    override suspend fun getProjectNews(start: Int): Result<List<News>> {
        return try {
            val response = httpClient.post {
                url("https://www.game-site.example/load/league/news/news_view.php")
                // parameter() puts start into the URL query string, so this POST carries no form
                // body. The same holds for the other two list requests.
                parameter("start", start.toString())
            }.bodyAsText()
            
            // The mode tells the parser which page layout this response uses. It has to match the
            // URL above, or the result will be wrong.
            val parsedNews = newsParser.parse(response, NewsMode.NEWS_PROJECT)
            Result.success(parsedNews)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Получает новости федераций
     * 
     * @param start Смещение для пагинации
     * @return Result со списком новостей или ошибкой
     */
    override suspend fun getFederationNews(start: Int): Result<List<News>> {
        return try {
            val response = httpClient.post {
                url("https://www.game-site.example/load/federation/news/all_news_view.php")
                parameter("start", start.toString())
            }.bodyAsText()
            
            val parsedNews = newsParser.parse(response, NewsMode.NEWS_FEDERATIONS)
            Result.success(parsedNews)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Получает газеты
     * 
     * @param start Смещение для пагинации
     * @return Result со списком новостей или ошибкой
     */
    override suspend fun getNewspapers(start: Int): Result<List<News>> {
        return try {
            val response = httpClient.post {
                url("https://www.game-site.example/load/league/articles/articles_view.php")
                parameter("start", start.toString())
            }.bodyAsText()
            
            val parsedNews = newsParser.parse(response, NewsMode.NEWS_NEWSPAPERS)
            Result.success(parsedNews)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Получает HTML-страницу с полным содержимым новости
     * 
     * @param url URL новости
     * @return Result с HTML-содержимым или ошибкой
     */
    override suspend fun getNewsContent(url: String): Result<String> {
        return try {
            val response = httpClient.get {
                url(url)
            }.bodyAsText()
            
            // The raw page text is returned unparsed, with no mode. Callers extract the content
            // themselves.
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
