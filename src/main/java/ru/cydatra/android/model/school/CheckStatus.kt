package ru.cydatra.android.model.school

/**
 * Check state. The trailing comments give each value's Russian label.
 */
enum class CheckStatus {
    PENDING,    // На проверке
    APPROVED,   // Проверено
    REJECTED    // Отклонено
}
