package ru.cydatra.shared.core.network

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.encodeURLPath
import io.ktor.http.encodeURLParameter
import io.ktor.http.formUrlEncode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import ru.cydatra.shared.core.error.AppError
import ru.cydatra.shared.core.error.ErrorMapper
import ru.cydatra.shared.platform.bodyAsTextUtf8
import ru.cydatra.shared.platform.logDebug
import ru.cydatra.shared.platform.logError

/**
 * Main abstraction over Ktor [HttpClient] for API calls.
 *
 * Key features:
 * - **Retry Logic**: Automatic retry driven by [RetryPolicy]
 * - **Request/Response Logging**: Logging of requests and responses
 * - **Error Handling**: Maps exceptions to typed [AppError]
 * - **HTTP 200 packets**: Detects legacy error bodies and maps them properly
 *
 * @param httpClient shared Ktor client.
 */
class CydaTraApiClient(
    private val httpClient: HttpClient,
) {

    companion object {
        private const val TAG = "CydaTraApiClient"
    }

    /**
     * Execute GET with automatic parsing. Retries on transient errors.
     *
     * @param endpoint path of the endpoint
     * @param params query parameters (URL-encoded when building the URL)
     * @param retryPolicy retry configuration
     * @param parser function to parse response body to type T
     * @return Result with parsed type or error
     */
    suspend fun <T> get(
        endpoint: String,
        params: Map<String, String> = emptyMap(),
        retryPolicy: RetryPolicy = RetryPolicy.Default,
        parser: (body: String) -> T,
    ): Result<T> = executeWithRetry(retryPolicy) { requestId ->
        val url = buildUrl(endpoint, params)
        // The logged URL includes encoded query values.
        logDebug(TAG, "[$requestId] GET $url")

        val response = HttpStatement(
            builder = HttpRequestBuilder().apply {
                url(url)
                headers {
                    append("X-Request-ID", requestId)
                }
                method = HttpMethod.Get
            },
            client = httpClient,
        ).execute()
        handleResponse(response, requestId, parser)
    }

    /**
     * Execute POST with automatic parsing.
     *
     * Sent as application/x-www-form-urlencoded; the params are sent in the request body.
     *
     * @param endpoint path of the endpoint
     * @param params form parameters
     * @param retryPolicy retry configuration
     * @param parser function to parse response body to type T
     */
    suspend fun <T> post(
        endpoint: String,
        params: Map<String, String> = emptyMap(),
        retryPolicy: RetryPolicy = RetryPolicy.Default,
        parser: (body: String) -> T,
    ): Result<T> = executeWithRetry(retryPolicy) { requestId ->
        val url = buildUrl(endpoint)
        // Only the parameter names are logged, not their values.
        logDebug(TAG, "[$requestId] POST $url with params: ${params.keys}")

        val response = HttpStatement(
            builder = HttpRequestBuilder().apply {
                url(url)
                headers {
                    append("X-Request-ID", requestId)
                }
                contentType(ContentType.Application.FormUrlEncoded)
                // The values travel in the form-encoded body. buildUrl is called without
                // params above, so they are not added to the URL.
                setBody(params.toList().formUrlEncode())
                method = HttpMethod.Post
            },
            client = httpClient,
        ).execute()
        handleResponse(response, requestId, parser)
    }

    /**
     * Execute GET and return raw string (for endpoints with custom parsing).
     * Uses retry policy for resilience.
     */
    suspend fun getRaw(
        endpoint: String,
        params: Map<String, String> = emptyMap(),
        retryPolicy: RetryPolicy = RetryPolicy.Default,
    ): Result<String> = get(endpoint, params, retryPolicy) { it }

    /**
     * Execute POST and return raw string.
     */
    suspend fun postRaw(
        endpoint: String,
        params: Map<String, String> = emptyMap(),
        retryPolicy: RetryPolicy = RetryPolicy.Default,
    ): Result<String> = post(endpoint, params, retryPolicy) { it }

    /**
     * Execute GET and parse delimited response.
     */
    suspend fun getDelimited(
        endpoint: String,
        params: Map<String, String> = emptyMap(),
        delimiter: String = "\\",
        retryPolicy: RetryPolicy = RetryPolicy.Default,
    ): Result<List<String>> = get(endpoint, params, retryPolicy) { body ->
        body.split(delimiter)
    }

    // ---- Internal helpers ----

    /**
     * Execute request with retry logic.
     */
    private suspend fun <T> executeWithRetry(
        retryPolicy: RetryPolicy,
        request: suspend (requestId: String) -> Result<T>,
    ): Result<T> {
        // One id is drawn per logical call and reused on every attempt, so all retries share the
        // same X-Request-ID header and log prefix.
        val requestId = RequestIdGenerator.generate()
        var attempt = 0
        var lastError: AppError? = null

        // The loop counts failed attempts, so it sends up to maxRetries + 1 requests. With
        // maxRetries = 3 that is at most 4 requests.
        while (attempt <= retryPolicy.maxRetries) {
            try {
                val result = request(requestId)
                
                if (result.isSuccess) {
                    if (attempt > 0) {
                        logDebug(TAG, "[$requestId] Succeeded after $attempt retries")
                    }
                    return result
                }

                // Get the error
                val error = result.exceptionOrNull()?.let { 
                    ErrorMapper.mapException(it) 
                } ?: AppError.UnknownError("Request failed without exception")

                // Check if should retry
                if (!retryPolicy.shouldRetry(error, attempt)) {
                    logError(TAG, "[$requestId] Failed (no retry): $error", error)
                    return Result.failure(error)
                }

                lastError = error
                // The delay is looked up for the next attempt number. After the first failure
                // (attempt 0), getDelayForAttempt(1) is used.
                val delayMs = retryPolicy.getDelayForAttempt(attempt + 1)
                logDebug(TAG, "[$requestId] Attempt $attempt failed, retrying in ${delayMs}ms: $error")
                delay(delayMs)
                attempt++

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val error = ErrorMapper.mapException(e)
                
                if (!retryPolicy.shouldRetry(error, attempt)) {
                    logError(TAG, "[$requestId] Exception (no retry): ${e.message}", e)
                    return Result.failure(error)
                }

                lastError = error
                val delayMs = retryPolicy.getDelayForAttempt(attempt + 1)
                logDebug(TAG, "[$requestId] Exception on attempt $attempt, retrying in ${delayMs}ms: ${e.message}")
                delay(delayMs)
                attempt++
            }
        }

        // Here attempt equals maxRetries + 1, the number of requests sent, and lastError holds the
        // last mapped error.
        logError(TAG, "[$requestId] All $attempt retries exhausted", lastError)
        return Result.failure(lastError ?: AppError.UnknownError("All retries exhausted"))
    }

    /**
     * Parse and validate response.
     */
    private suspend fun <T> handleResponse(
        response: io.ktor.client.statement.HttpResponse,
        requestId: String,
        parser: (body: String) -> T,
    ): Result<T> {
        val statusCode = response.status.value
        // The body is read before the status check, so error mapping receives the text too.
        val body: String = response.bodyAsTextUtf8()
        // Only the length is logged here, never the body itself.
        logDebug(TAG, "[$requestId] Response status: $statusCode, body length: ${body.length}")

        // HTTP-level error
        if (statusCode !in 200..299) {
            val error = ErrorMapper.mapApiResponse(statusCode, body, requestId)
            return Result.failure(error)
        }

        // Check for error in successful response body
        if (isErrorResponse(body)) {
            val error = parseErrorFromBody(body, requestId)
            return Result.failure(error)
        }

        return try {
            Result.success(parser(body))
        } catch (e: Exception) {
            logError(TAG, "[$requestId] Parse error: ${e.message}", e)
            // The stored raw response is capped at the first 500 characters.
            Result.failure(
                AppError.ParseError(
                    message = "Failed to parse response: ${e.message}",
                    rawContent = body.take(500),
                )
            )
        }
    }

    /**
     * Check if response body indicates an error.
     * Legacy API often returns 200 OK with error message in body.
     */
    private fun isErrorResponse(body: String): Boolean {
        // Lowercasing and trimming let " ERROR: ..." and "error" match alike. A body of exactly
        // "0" counts as an error, so a parser never receives it. "success":false is matched
        // anywhere in the body, including inside nested objects.
        val lower = body.lowercase().trim()

        return lower.startsWith("error") ||
            lower.startsWith("{\"error\"") ||
            lower == "0" ||
            lower.contains("\"success\":false") ||
            lower.contains("\"success\": false")
    }

    /**
     * Parse error from response body.
     */
    private fun parseErrorFromBody(body: String, requestId: String): AppError {
        // Order matters because the first match wins. A body such as "Invalid login" contains
        // "login", so it becomes a session expiry and not a validation error.
        val lower = body.lowercase()
        
        // Check error types in order of specificity
        return when {
            // Session/login expiry - needs re-authentication
            lower.contains("session") || lower.contains("login") -> 
                AppError.AuthError.sessionExpired()
            
            // Resource not found
            lower.contains("not found") -> 
                AppError.ApiError.notFound()
            
            // The original-case body is passed on, not the lowercased copy.
            lower.contains("invalid") || lower.contains("wrong") -> 
                AppError.BusinessError.validation(body)
            
            // Generic API error - include full body for caller analysis
            else -> AppError.ApiError(
                httpCode = 200,
                message = body,
                errorBody = body,
                requestId = requestId
            )
        }
    }

    /**
     * Build full URL from endpoint and query parameters.
     */
    private fun buildUrl(endpoint: String, params: Map<String, String> = emptyMap()): String {
        val baseUrl = "https://www.football-manager.example"
        // A leading slash is optional. "/api/x" and "api/x" both give baseUrl + "/api/x".
        val url = if (endpoint.startsWith("/")) baseUrl + endpoint else "$baseUrl/$endpoint"
        
        if (params.isEmpty()) {
            return url
        }
        
        // Pairs keep the map's iteration order. For example, {"q": "a b"} becomes "?q=a%20b".
        val queryString = params.entries.joinToString("&") { (key, value) ->
            "${encodeURLParameter(key)}=${encodeURLParameter(value)}"
        }
        
        return "$url?$queryString"
    }

    /**
     * URL-encode a parameter value.
     * Handles Cyrillic and special characters.
     */
    private fun encodeURLParameter(value: String): String {
        // Ktor's parameter encoding turns a space into %20 and encodes Cyrillic as percent-escaped
        // UTF-8 bytes, so "я" becomes "%D1%8F".
        return value.encodeURLParameter()
    }
}
