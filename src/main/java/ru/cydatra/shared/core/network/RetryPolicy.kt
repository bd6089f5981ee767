package ru.cydatra.shared.core.network

import ru.cydatra.shared.core.error.AppError

/**
 * How often and how late a failed request is sent again.
 *
 * @param maxRetries retries after the first attempt
 * @param initialDelayMs delay before the first retry; it doubles with each further retry
 * @param maxDelayMs upper bound of a single delay
 */
class RetryPolicy(
    val maxRetries: Int,
    private val initialDelayMs: Long,
    private val maxDelayMs: Long,
) {

    /**
     * Only transient errors are retried: network failures and 5xx answers, while retries are left.
     */
    fun shouldRetry(error: AppError, attempt: Int): Boolean {
        if (attempt >= maxRetries) return false
        return when (error) {
            is AppError.NetworkError -> true
            is AppError.ApiError -> error.httpCode in 500..599
            else -> false
        }
    }

    /**
     * Delay before retry number [attempt] (1-based): initialDelayMs, then doubled, capped at
     * maxDelayMs.
     */
    fun getDelayForAttempt(attempt: Int): Long {
        val shift = (attempt - 1).coerceIn(0, 20)
        return (initialDelayMs shl shift).coerceAtMost(maxDelayMs)
    }

    companion object {
        val Default = RetryPolicy(maxRetries = 3, initialDelayMs = 1_000L, maxDelayMs = 10_000L)
    }
}
