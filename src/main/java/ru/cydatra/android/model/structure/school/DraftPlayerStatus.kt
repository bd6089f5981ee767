/*
 * Turns a free-text Russian status label into one of four draft states by case-insensitive
 * substring matching.
 */
package ru.cydatra.android.model.structure.school

/**
 * Статус кандидата на выпуск
 */
enum class DraftPlayerStatus {
    PENDING_VERIFICATION,  // Ожидание проверки
    READY_TO_GRADUATE,     // Готов к выпуску
    AWAITING_NAME,         // Ожидание имени
    GRADUATED;             // Выпущен
    
    companion object {
        fun fromString(value: String): DraftPlayerStatus {
            // Branches are tried top to bottom and the first match wins, so a label containing
            // both "проверк" and "готов" maps to PENDING_VERIFICATION; unmatched or empty text
            // also falls back to PENDING_VERIFICATION.
            return when {
                value.contains("проверк", ignoreCase = true) -> PENDING_VERIFICATION
                value.contains("готов", ignoreCase = true) -> READY_TO_GRADUATE
                value.contains("им", ignoreCase = true) -> AWAITING_NAME
                value.contains("выпущ", ignoreCase = true) -> GRADUATED
                else -> PENDING_VERIFICATION
            }
        }
    }
}
