package ru.cydatra.android.presentation.model.sponsor

/**
 * События подписания контракта со спонсором
 */
sealed class SponsorSigningEvent {
    /**
     * Ответ сервера на подписание
     */
    class SignResult(val message: String) : SponsorSigningEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : SponsorSigningEvent()
}
