package ru.cydatra.shared.core.repository

import ru.cydatra.shared.core.error.AppError
import ru.cydatra.shared.core.error.ErrorMapper
import ru.cydatra.shared.core.network.CydaTraApiClient
import ru.cydatra.shared.core.network.RequestIdGenerator
import ru.cydatra.shared.core.network.RetryPolicy
import ru.cydatra.shared.core.parser.HtmlDocument
import ru.cydatra.shared.core.parser.HtmlElement
import ru.cydatra.shared.core.parser.HtmlParser
import ru.cydatra.shared.platform.logDebug
import ru.cydatra.shared.platform.logError
import kotlin.coroutines.cancellation.CancellationException

/**
 * Base repository implementation with common functionality
 */
abstract class BaseRepository(
    protected val apiClient: CydaTraApiClient,
    protected val htmlParser: HtmlParser? = null
) {

    /**
     * Subclasses override this so their log lines carry their own tag.
     */
    protected open val TAG = "BaseRepository"

    /**
     * Executes a block with standard error handling.
     * Failures are mapped to AppError.
     */
    protected suspend fun <T> safeApiCall(
        operation: String,
        retryPolicy: RetryPolicy = RetryPolicy.Default,
        block: suspend () -> Result<T>
    ): Result<T> {
        // The same id prefixes the start and end log lines so they can be matched up.
        val requestId = RequestIdGenerator.generateShort()
        logDebug(TAG, "[$requestId] Starting: $operation")

        // Failures in both forms, a returned failure or a thrown exception, are converted through
        // ErrorMapper. Callers therefore only ever see mapped errors in a failed Result.
        return try {
            val result = block()
            val error = result.exceptionOrNull()
            if (error == null) {
                logDebug(TAG, "[$requestId] Completed: $operation")
                result
            } else {
                val appError = ErrorMapper.mapException(error)
                logError(TAG, "[$requestId] Failed: $operation - $appError", error)
                Result.failure(appError)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val appError = ErrorMapper.mapException(e)
            logError(TAG, "[$requestId] Exception: $operation - ${e.message}", e)
            Result.failure(appError)
        }
    }

    /**
     * Parses delimited string into list of trimmed strings
     */
    protected fun parseDelimited(content: String, delimiter: String = "\\"): List<String> {
        // A bare "0" means no data and yields an empty list. This check does not trim, so " 0"
        // still yields ["0"]. The default delimiter is a single backslash character.
        if (content.isEmpty() || content == "0") return emptyList()
        return content.split(delimiter).map { it.trim() }
    }

    /**
     * Parses delimited string into list of key-value pairs
     */
    protected fun parseDelimitedPairs(content: String, delimiter: String = "\\"): List<Pair<String, String>> {
        val items = parseDelimited(content, delimiter)
        // chunked(2) pairs items in order, and an odd trailing item is dropped. For example,
        // "a\b\c" gives [(a, b)].
        return items.chunked(2).mapNotNull { chunk ->
            if (chunk.size == 2) chunk[0] to chunk[1] else null
        }
    }

    /**
     * Safely converts string to Int
     */
    protected fun String.toIntSafe(default: Int = 0): Int {
        return this.trim().toIntOrNull() ?: default
    }

    /**
     * Safely converts string to Float
     */
    protected fun String.toFloatSafe(default: Float = 0f): Float {
        return this.trim().toFloatOrNull() ?: default
    }

    /**
     * Safely converts string to Double
     */
    protected fun String.toDoubleSafe(default: Double = 0.0): Double {
        return this.trim().toDoubleOrNull() ?: default
    }

    /**
     * Safely converts string to Boolean
     * Handles "0"/"1", "true"/"false", "yes"/"no"
     */
    protected fun String.toBooleanSafe(default: Boolean = false): Boolean {
        // Matching ignores case and surrounding whitespace. Any other value, such as "2", returns
        // default instead of throwing.
        return when (this.trim().lowercase()) {
            "1", "true", "yes" -> true
            "0", "false", "no" -> false
            else -> default
        }
    }

    /**
     * Gets field from list by index, returns empty string if not found
     */
    protected fun List<String>.getFieldOrEmpty(index: Int): String {
        return this.getOrNull(index) ?: ""
    }

    /**
     * Gets field from list by index, converts to Int, returns default if not found
     */
    protected fun List<String>.getFieldAsInt(index: Int, default: Int = 0): Int {
        // A missing index and an unparseable value both give default.
        return this.getOrNull(index)?.toIntSafe(default) ?: default
    }

    /**
     * Gets field from list by index, converts to Float, returns default if not found
     */
    protected fun List<String>.getFieldAsFloat(index: Int, default: Float = 0f): Float {
        return this.getOrNull(index)?.toFloatSafe(default) ?: default
    }

    /**
     * Checks if response is empty or indicates no data
     */
    protected fun isEmptyResponse(content: String): Boolean {
        val trimmed = content.trim()
        // Only whitespace, "0" and the literal "null" count as empty. "NULL" does not, because the
        // comparison is case-sensitive.
        return trimmed.isEmpty() ||
               trimmed == "0" ||
               trimmed == "null"
    }

    /**
     * Validates that a list has at least the required number of fields
     */
    protected fun validateFieldCount(
        fields: List<String>,
        minCount: Int,
        entityName: String
    ): Result<Unit> {
        // A minCount of zero or less always succeeds.
        return if (fields.size >= minCount) {
            Result.success(Unit)
        } else {
            Result.failure(
                AppError.ParseError.invalidFormat(
                    "$entityName with at least $minCount fields",
                    "Got ${fields.size} fields"
                )
            )
        }
    }

    /**
     * Parses HTML content using the configured parser
     * Returns null if no parser is configured
     */
    protected fun parseHtml(html: String): HtmlDocument? {
        return htmlParser?.parseDocument(html)
    }

    /**
     * Selects a single element from HTML using CSS selector
     */
    protected fun selectHtmlFirst(html: String, selector: String): HtmlElement? {
        return htmlParser?.selectFirst(html, selector)
    }

    /**
     * Selects all elements from HTML using CSS selector
     */
    protected fun selectHtmlAll(html: String, selector: String): List<HtmlElement> {
        // Without a parser this returns an empty list, which looks the same as a selector that
        // matched nothing.
        return htmlParser?.selectAll(html, selector) ?: emptyList()
    }
}
