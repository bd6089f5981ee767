package ru.cydatra.android.presentation.model.sponsor

/**
 * События подписания контракта со спонсором
 */
sealed class SponsorSigningActivityEvent {
    /**
     * Ответ сервера на подписание
     */
    class SignResult(val message: String) : SponsorSigningActivityEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : SponsorSigningActivityEvent()
}
