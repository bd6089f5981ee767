/*
 * Models application failures as a closed set of exception types, so callers can throw them and a
 * `when` over AppError can cover every subtype without an else branch. Each subtype is a data
 * class, so two errors with the same fields compare equal. The companion factories fill in fixed
 * messages and codes for common cases, while the constructors stay open for any other values. The
 * base Exception is built with no arguments, and each subtype supplies message and cause by
 * overriding those properties.
 */
package ru.cydatra.shared.core.error

/**
 * Sealed hierarchy of application errors.
 * Each error type carries its own context.
 */
sealed class AppError : Exception() {

    /**
     * Network-related errors
     */
    data class NetworkError(
        val code: Int? = null,
        override val message: String? = null,
        override val cause: Throwable? = null,
    ) : AppError() {
        /**
         * These factories set only the message and leave code and cause null, so use the
         * constructor when a status or an underlying exception is known.
         */
        companion object {
            fun noConnection() = NetworkError(
                message = "No internet connection"
            )
            
            fun timeout() = NetworkError(
                message = "Request timed out"
            )
            
            fun serverUnreachable() = NetworkError(
                message = "Server is unreachable"
            )
        }
    }

    /**
     * HTTP/API errors with status code
     */
    data class ApiError(
        val httpCode: Int,
        override val message: String,
        val errorBody: String? = null,
        val requestId: String? = null,
    ) : AppError() {
        /**
         * ApiError.unauthorized carries HTTP 401 as a status, unlike AuthError.unauthorized, which
         * carries only an AuthErrorReason.
         */
        companion object {
            fun badRequest(body: String? = null) = ApiError(
                httpCode = 400,
                message = "Bad request",
                errorBody = body
            )
            
            fun unauthorized() = ApiError(
                httpCode = 401,
                message = "Unauthorized"
            )
            
            fun forbidden() = ApiError(
                httpCode = 403,
                message = "Access denied"
            )
            
            fun notFound() = ApiError(
                httpCode = 404,
                message = "Resource not found"
            )
            
            /**
             * The code defaults to 500 but any value is kept as given: serverError(503) gives
             * httpCode 503 with the same fixed message.
             */
            fun serverError(code: Int = 500, body: String? = null) = ApiError(
                httpCode = code,
                message = "Server error",
                errorBody = body
            )
        }
    }

    /**
     * Parsing/deserialization errors
     */
    data class ParseError(
        override val message: String,
        val rawContent: String? = null,
        val fieldName: String? = null,
    ) : AppError() {
        companion object {
            /**
             * Only the expected text goes into the message, and the actual content goes to
             * rawContent: invalidFormat("date", "abc") yields "Invalid format: expected date" with
             * rawContent "abc".
             */
            fun invalidFormat(expected: String, actual: String? = null) = ParseError(
                message = "Invalid format: expected $expected",
                rawContent = actual
            )
            
            fun missingField(fieldName: String) = ParseError(
                message = "Missing required field: $fieldName",
                fieldName = fieldName
            )
            
            /**
             * The selector appears only inside the message, and fieldName and rawContent stay
             * null.
             */
            fun htmlParseError(selector: String) = ParseError(
                message = "Failed to parse HTML: selector '$selector' not found"
            )
        }
    }

    /**
     * Authentication/session errors
     */
    data class AuthError(
        val reason: AuthErrorReason,
        override val message: String? = null,
    ) : AppError() {
        /**
         * These factories leave message null, so the reason value is the only detail they carry.
         */
        companion object {
            fun invalidCredentials() = AuthError(
                reason = AuthErrorReason.INVALID_CREDENTIALS
            )
            
            fun sessionExpired() = AuthError(
                reason = AuthErrorReason.SESSION_EXPIRED
            )
            
            fun accountLocked() = AuthError(
                reason = AuthErrorReason.ACCOUNT_LOCKED
            )
            
            fun unauthorized() = AuthError(
                reason = AuthErrorReason.UNAUTHORIZED
            )
        }
    }

    /**
     * Business logic errors (domain-specific)
     */
    data class BusinessError(
        override val message: String,
        val code: String? = null,
        val params: Map<String, Any>? = null,
    ) : AppError() {
        /**
         * The code strings set here give each case a fixed identifier, and every factory leaves
         * params null.
         */
        companion object {
            fun validation(message: String) = BusinessError(
                message = message,
                code = "VALIDATION"
            )
            
            fun insufficientFunds() = BusinessError(
                message = "Insufficient funds",
                code = "INSUFFICIENT_FUNDS"
            )
            
            fun teamNotFound() = BusinessError(
                message = "Team not found",
                code = "TEAM_NOT_FOUND"
            )
            
            fun playerNotFound() = BusinessError(
                message = "Player not found",
                code = "PLAYER_NOT_FOUND"
            )
            
            /**
             * The given reason becomes the message text itself, paired with code
             * OPERATION_NOT_ALLOWED.
             */
            fun operationNotAllowed(reason: String) = BusinessError(
                message = reason,
                code = "OPERATION_NOT_ALLOWED"
            )
        }
    }

    /**
     * Catch-all for unknown errors
     */
    data class UnknownError(
        override val message: String? = "Unknown error occurred",
        override val cause: Throwable? = null,
    ) : AppError()
}
