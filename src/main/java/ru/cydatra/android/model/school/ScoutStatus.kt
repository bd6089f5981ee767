/*
 * Lists the three states a ScoutResult can carry: pending, signed or rejected.
 */
package ru.cydatra.android.model.school

enum class ScoutStatus {
    PENDING, SIGNED, REJECTED
}
