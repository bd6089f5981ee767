/*
 * Pairs a display name with an optional id for one choice.
 */
package ru.cydatra.android.data.model

data class FilterOption(
    val id: Int?,
    val name: String
)
