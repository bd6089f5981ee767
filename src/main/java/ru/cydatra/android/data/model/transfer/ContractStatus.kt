/*
 * Maps string status codes to contract statuses, each with a Russian display label.
 */
package ru.cydatra.android.data.model.transfer

enum class ContractStatus(val code: String, val displayName: String) {
    ALL("0", "Все"),
    FREE_AGENT("1", "Свободный агент"),
    HAS_CONTRACT("2", "Действующий контракт");

    companion object {
        fun fromCode(code: String): ContractStatus {
            // Any code that matches no entry yields ALL, so callers never get null.
            return values().find { it.code == code } ?: ALL
        }
    }
}
