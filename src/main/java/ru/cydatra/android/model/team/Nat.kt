/*
 * Enum of three team kinds: club, national and junior.
 */
package ru.cydatra.android.model.team

/**
 * Тип клуба
 */
enum class Nat {
    Club,
    National,
    Junior
}
