/*
 * Lists the causes an AuthError can carry in its reason field.
 */
package ru.cydatra.shared.core.error

enum class AuthErrorReason {
    INVALID_CREDENTIALS,
    SESSION_EXPIRED,
    ACCOUNT_LOCKED,
    UNAUTHORIZED,
    REGISTRATION_FAILED,
    EMAIL_NOT_VERIFIED,
}
