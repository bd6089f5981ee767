/*
 * Fetches a generation value for a language as raw text with a plain GET and wraps it in a Result.
 * The body is read as UTF-8, logged, and returned unchanged unless it is empty or exactly "0";
 * both of those count as not found. Any exception from building, sending or reading the request is
 * logged and returned as a failure, not thrown, so callers only need to inspect the Result.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import ru.cydatra.shared.domain.repository.GenerationRepository
import ru.cydatra.shared.platform.bodyAsTextUtf8
import ru.cydatra.shared.platform.logDebug
import ru.cydatra.shared.platform.logError

/**
 * Реализация GenerationRepository
 */
class GenerationRepositoryImpl(
    private val httpClient: HttpClient
) : GenerationRepository {

    override suspend fun getGeneration(language: String): Result<String> {
        return try {
            val url = "https://www.game-portal.example/api/generation.php?language=$language"
            logDebug("GenerationRepository", "Requesting: $url")

            val requestBuilder = HttpRequestBuilder()
            requestBuilder.url(url)
            requestBuilder.method = HttpMethod.Get
            val statement = HttpStatement(requestBuilder, httpClient)
            val response: HttpResponse = statement.execute()
            
            // Логируем статус ответа
            val responseText = response.bodyAsTextUtf8()
            logDebug("GenerationRepository", "Response status: ${response.status}, body length: ${responseText.length}")
            logDebug("GenerationRepository", "Response body: $responseText")

            // Проверяем, не пустой ли ответ и не содержит ли только "0"
            if (responseText.isEmpty() || responseText == "0") {
                // The body is not trimmed before this check, so a body such as "0\n" or " 0"
                // passes as a success.
                val error = IllegalArgumentException("Generation not found (empty response or '0')")
                logError("GenerationRepository", "Generation not found", error)
                return Result.failure(error)
            }

            // Возвращаем значение как есть
            val generation = responseText
            Result.success(generation)
        } catch (e: Exception) {
            logError("GenerationRepository", "Error getting generation", e)
            // Network errors and body-read errors both end up here as failures.
            Result.failure(e)
        }
    }
}
