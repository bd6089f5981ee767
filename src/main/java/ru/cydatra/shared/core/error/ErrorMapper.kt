/*
 * Turns throwables and raw HTTP error responses into the AppError hierarchy. mapException picks a
 * branch by exception class and hands Ktor response errors to mapHttpException and I/O errors to
 * mapIoException. mapApiResponse starts from a status code and body text instead, and checks the
 * body text first. isRecoverable and requiresReauth look only at the resulting subtype and its
 * code or reason. The Result extensions mapError and getAppError both go through mapException.
 */
package ru.cydatra.shared.core.error

import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import java.io.IOException

/**
 * Экстра-мапперы ошибок в AppError.
 */
object ErrorMapper {

    /**
     * Мапит Throwable в AppError.
     *
     * @param throwable исключение для маппинга
     * @return AppError соответствующий исключению
     */
    @Suppress("CyclomaticComplexMethod")
    fun mapException(throwable: Throwable): AppError = when {
        // AppError is itself a Throwable and is returned unchanged, so mapping an already mapped
        // failure a second time gives the same error.
        throwable is AppError -> throwable

        // Ktor HTTP exceptions
        throwable is ResponseException -> mapHttpException(throwable)

        // Network specific exceptions
        throwable is HttpRequestTimeoutException -> AppError.NetworkError.timeout()
        // The HttpRequestTimeoutException branch sits above this one, so that timeout is decided
        // by its class rather than by message matching.
        throwable is IOException -> mapIoException(throwable)

        // Parse/validation exceptions
        throwable is IllegalArgumentException -> AppError.ParseError(
            throwable.message ?: "Invalid argument",
            null
        )
        // A null message falls back to fixed text, and every such error carries the code
        // "INVALID_STATE".
        throwable is IllegalStateException -> AppError.BusinessError(
            message = throwable.message ?: "Invalid state",
            code = "INVALID_STATE"
        )

        // Unknown errors
        else -> AppError.UnknownError(
            message = throwable.message,
            cause = throwable
        )
    }

    /**
     * Мапит Ktor ResponseException в AppError.
     */
    private fun mapHttpException(exception: ResponseException): AppError {
        val statusCode = exception.response.status
        // The status description is used only when the exception has no message.
        val message = exception.message ?: statusCode.description

        // 401 becomes an AuthError rather than an ApiError. For example, 503 goes to
        // serverError(503, message), and 429 falls through to a plain ApiError with httpCode 429.
        return when (statusCode.value) {
            400 -> AppError.ApiError.badRequest(message)
            401 -> AppError.AuthError.unauthorized()
            403 -> AppError.ApiError.forbidden()
            404 -> AppError.ApiError.notFound()
            in 500..599 -> AppError.ApiError.serverError(statusCode.value, message)
            else -> AppError.ApiError(
                httpCode = statusCode.value,
                message = message
            )
        }
    }

    /**
     * Мапит IOException в NetworkError.
     */
    private fun mapIoException(exception: IOException): AppError.NetworkError {
        // Matching is case-insensitive. A null message becomes empty and matches nothing, so it
        // ends in the generic NetworkError that keeps the cause.
        val message = exception.message?.lowercase() ?: ""

        // The first match wins: "Connection timeout" contains "timeout" and becomes timeout(), not
        // noConnection().
        return when {
            message.contains("timeout") -> AppError.NetworkError.timeout()
            message.contains("connection") -> AppError.NetworkError.noConnection()
            message.contains("unreachable") -> AppError.NetworkError.serverUnreachable()
            message.contains("unknown host") -> AppError.NetworkError.noConnection()
            else -> AppError.NetworkError(
                message = exception.message,
                cause = exception
            )
        }
    }

    /**
     * Мапит API response ошибки в доменные ошибки.
     *
     * @param statusCode HTTP код статуса
     * @param body тело ответа
     * @param requestId идентификатор запроса
     * @return AppError соответствующая ошибке
     */
    @Suppress("CyclomaticComplexMethod")
    fun mapApiResponse(
        statusCode: Int,
        body: String?,
        requestId: String? = null
    ): AppError {
        // With a null body only the status-code branches can match.
        val lowerBody = body?.lowercase() ?: ""

        // Проверяем типичные ошибки авторизации
        return when {
            // Body text is checked before the status code. For example, a 500 whose body says
            // "insufficient" yields insufficientFunds() rather than serverError.
            lowerBody.contains("wrong password") ||
                lowerBody.contains("invalid credentials") ||
                lowerBody.contains("login failed") -> AppError.AuthError.invalidCredentials()

            lowerBody.contains("session expired") || lowerBody.contains("please login") -> {
                AppError.AuthError.sessionExpired()
            }

            lowerBody.contains("account locked") || lowerBody.contains("banned") -> {
                AppError.AuthError.accountLocked()
            }

            // Проверяем бизнес ошибки
            lowerBody.contains("not enough money") || lowerBody.contains("insufficient") -> {
                AppError.BusinessError.insufficientFunds()
            }

            // A body containing "team not found" gives a BusinessError even when the status is
            // 404.
            lowerBody.contains("team not found") -> AppError.BusinessError.teamNotFound()
            lowerBody.contains("player not found") -> AppError.BusinessError.playerNotFound()

            // Стандартные API ошибки
            statusCode == 401 -> AppError.AuthError.unauthorized()
            statusCode == 403 -> AppError.ApiError.forbidden()
            // Unlike mapHttpException, 400 has no branch here and reaches the generic ApiError.
            statusCode == 404 -> AppError.ApiError.notFound()
            // The raw body, possibly null, is passed as the message. requestId is kept only in the
            // fallback ApiError below.
            statusCode in 500..599 -> AppError.ApiError.serverError(statusCode, body)

            else -> AppError.ApiError(
                httpCode = statusCode,
                message = body ?: "Unknown error",
                errorBody = body,
                requestId = requestId
            )
        }
    }

    /**
     * Проверяет является ли ошибка восстанавливаемой (можно ретраить).
     */
    fun isRecoverable(error: AppError): Boolean = when (error) {
        is AppError.NetworkError -> true
        is AppError.ApiError -> error.httpCode in 500..599
        else -> false
    }

    /**
     * Проверяет требует ли ошибка перелогина.
     */
    fun requiresReauth(error: AppError): Boolean = when (error) {
        is AppError.AuthError -> error.reason in listOf(
            AuthErrorReason.SESSION_EXPIRED,
            AuthErrorReason.UNAUTHORIZED
        )

        is AppError.ApiError -> error.httpCode == 401
        else -> false
    }
}
