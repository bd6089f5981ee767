/*
 * Turns an AppError into a short title and a longer message for the user, in Russian or English,
 * and reports whether a retry should be offered by delegating to ErrorMapper.isRecoverable.
 * getMessage dispatches on the error subtype to one private helper per subtype. Each helper first
 * picks the text by a field of the error (message substrings, HTTP code, auth reason or business
 * code) and then by language. The object holds no state, and the two extension functions at the
 * end only forward to it with Russian as the default. The when expressions have no else over
 * subtypes or languages, so adding either fails to compile until every branch covers it.
 */
package ru.cydatra.shared.core.error

/**
 * Утилита для преобразования технических сообщений об ошибках в понятные пользователю.
 */
object UserFriendlyMessages {
    
    /**
     * Получить понятное сообщение об ошибке для отображения пользователю.
     * 
     * @param error Ошибка приложения
     * @param language Язык (по умолчанию русский)
     * @return Понятное пользователю сообщение
     */
    fun getMessage(
        error: AppError,
        language: Language = Language.RU,
    ): String = when (error) {
        is AppError.NetworkError -> getNetworkMessage(error, language)
        is AppError.ApiError -> getApiMessage(error, language)
        is AppError.ParseError -> getParseMessage(error, language)
        is AppError.AuthError -> getAuthMessage(error, language)
        is AppError.BusinessError -> getBusinessMessage(error, language)
        is AppError.UnknownError -> getUnknownMessage(language)
    }
    
    /**
     * Получить заголовок ошибки.
     */
    fun getTitle(
        error: AppError,
        language: Language = Language.RU,
    ): String = when (language) {
        // The title depends only on the error subtype, never on its fields. The RU and EN branches
        // must each list every subtype.
        Language.RU -> when (error) {
            is AppError.NetworkError -> "Ошибка сети"
            is AppError.ApiError -> "Ошибка сервера"
            is AppError.ParseError -> "Ошибка данных"
            is AppError.AuthError -> "Ошибка авторизации"
            is AppError.BusinessError -> "Ошибка"
            is AppError.UnknownError -> "Неизвестная ошибка"
        }
        Language.EN -> when (error) {
            is AppError.NetworkError -> "Network Error"
            is AppError.ApiError -> "Server Error"
            is AppError.ParseError -> "Data Error"
            is AppError.AuthError -> "Authentication Error"
            is AppError.BusinessError -> "Error"
            is AppError.UnknownError -> "Unknown Error"
        }
    }
    
    /**
     * Нужно ли предлагать пользователю повторить действие.
     */
    fun shouldShowRetry(error: AppError): Boolean = ErrorMapper.isRecoverable(error)
    
    private fun getNetworkMessage(
        error: AppError.NetworkError,
        language: Language,
    ): String {
        // A null message becomes an empty string, which matches no substring and falls through to
        // the generic text. Lowercasing makes matching case-insensitive.
        val msg = error.message?.lowercase() ?: ""
        // The first matching branch wins. For example, "Connection Timeout" lowercases to
        // "connection timeout" and gets the timeout text, even though it also contains
        // "connection".
        return when {
            msg.contains("timeout") -> when (language) {
                Language.RU -> "Превышено время ожидания. Проверьте соединение и попробуйте снова."
                Language.EN -> "Request timed out. Please check your connection and try again."
            }
            // "connection" is a broad match: any message that mentions it, such as "connection
            // refused", gets the no-internet text. It must stay after the timeout check.
            msg.contains("no internet") || msg.contains("connection") -> when (language) {
                Language.RU -> "Нет подключения к интернету. Проверьте настройки сети."
                Language.EN -> "No internet connection. Please check your network settings."
            }
            // This is reached only when the checks above fail. "host unreachable, connection lost"
            // would hit the connection branch first.
            msg.contains("unreachable") -> when (language) {
                Language.RU -> "Сервер недоступен. Попробуйте позже."
                Language.EN -> "Server is unreachable. Please try again later."
            }
            else -> when (language) {
                Language.RU -> "Ошибка сети. Проверьте подключение к интернету."
                Language.EN -> "Network error. Please check your internet connection."
            }
        }
    }
    
    private fun getApiMessage(
        error: AppError.ApiError,
        language: Language,
    ): String = when {
        // Only 400, 403, 404 and 5xx have dedicated text. Any other code, for example 409, falls
        // to else, and the raw code is shown as "(код: 409)".
        error.httpCode == 400 -> when (language) {
            Language.RU -> "Некорректный запрос. Проверьте введенные данные."
            Language.EN -> "Invalid request. Please check your input."
        }
        error.httpCode == 403 -> when (language) {
            Language.RU -> "Доступ запрещен. У вас нет прав для этого действия."
            Language.EN -> "Access denied. You don't have permission for this action."
        }
        error.httpCode == 404 -> when (language) {
            Language.RU -> "Данные не найдены."
            Language.EN -> "Data not found."
        }
        // The range is inclusive, so both 500 and 599 get the server-error text.
        error.httpCode in 500..599 -> when (language) {
            Language.RU -> "Ошибка сервера. Мы уже работаем над исправлением."
            Language.EN -> "Server error. We're working on fixing it."
        }
        else -> when (language) {
            Language.RU -> "Произошла ошибка (код: ${error.httpCode})"
            Language.EN -> "An error occurred (code: ${error.httpCode})"
        }
    }
    
    /**
     * The text is fixed per language and does not use any detail of the parse error.
     */
    private fun getParseMessage(
        error: AppError.ParseError,
        language: Language,
    ): String = when (language) {
        Language.RU -> "Ошибка обработки данных. Попробуйте обновить приложение."
        Language.EN -> "Data processing error. Try updating the app."
    }
    
    /**
     * The when over error.reason has no else, so it compiles only while every AuthErrorReason
     * value is listed here.
     */
    private fun getAuthMessage(
        error: AppError.AuthError,
        language: Language,
    ): String = when (error.reason) {
        AuthErrorReason.INVALID_CREDENTIALS -> when (language) {
            Language.RU -> "Неверный логин или пароль"
            Language.EN -> "Invalid login or password"
        }
        AuthErrorReason.SESSION_EXPIRED -> when (language) {
            Language.RU -> "Сессия истекла. Пожалуйста, войдите снова."
            Language.EN -> "Session expired. Please log in again."
        }
        AuthErrorReason.ACCOUNT_LOCKED -> when (language) {
            Language.RU -> "Аккаунт заблокирован. Обратитесь в поддержку."
            Language.EN -> "Account is locked. Please contact support."
        }
        AuthErrorReason.UNAUTHORIZED -> when (language) {
            Language.RU -> "Необходимо войти в аккаунт"
            Language.EN -> "Please log in to continue"
        }
        AuthErrorReason.REGISTRATION_FAILED -> when (language) {
            Language.RU -> "Ошибка регистрации. Проверьте данные и попробуйте снова."
            Language.EN -> "Registration failed. Please check your data and try again."
        }
        AuthErrorReason.EMAIL_NOT_VERIFIED -> when (language) {
            Language.RU -> "Подтвердите email для входа"
            Language.EN -> "Please verify your email to log in"
        }
    }
    
    /**
     * Codes are compared as exact, case-sensitive strings. OPERATION_NOT_ALLOWED, VALIDATION and
     * any unlisted code return error.message unchanged for both languages, so that text stays in
     * whatever language the error was created with.
     */
    private fun getBusinessMessage(
        error: AppError.BusinessError,
        language: Language,
    ): String = when (error.code) {
        "INSUFFICIENT_FUNDS" -> when (language) {
            Language.RU -> "Недостаточно средств для операции"
            Language.EN -> "Insufficient funds for this operation"
        }
        "TEAM_NOT_FOUND" -> when (language) {
            Language.RU -> "Команда не найдена"
            Language.EN -> "Team not found"
        }
        "PLAYER_NOT_FOUND" -> when (language) {
            Language.RU -> "Игрок не найден"
            Language.EN -> "Player not found"
        }
        "OPERATION_NOT_ALLOWED" -> when (language) {
            Language.RU -> error.message
            Language.EN -> error.message
        }
        "VALIDATION" -> when (language) {
            Language.RU -> error.message
            Language.EN -> error.message
        }
        else -> error.message
    }
    
    /**
     * The unknown error carries nothing that is used here, so only the language selects the text.
     */
    private fun getUnknownMessage(language: Language): String = when (language) {
        Language.RU -> "Произошла непредвиденная ошибка. Попробуйте позже."
        Language.EN -> "An unexpected error occurred. Please try again later."
    }
    
    /**
     * No when over Language in this object has an else branch. Adding a language therefore
     * requires a string in every helper and in getTitle.
     */
    enum class Language {
        RU,
        EN,
    }
}

/**
 * Extension для AppError с поддержкой локализации.
 */
fun AppError.toUserMessage(language: UserFriendlyMessages.Language = UserFriendlyMessages.Language.RU): String = UserFriendlyMessages.getMessage(this, language)

/**
 * Extension для получения заголовка ошибки.
 */
fun AppError.toUserTitle(language: UserFriendlyMessages.Language = UserFriendlyMessages.Language.RU): String = UserFriendlyMessages.getTitle(this, language)
