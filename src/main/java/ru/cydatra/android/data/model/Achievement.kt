/*
 * Plain data holder for an achievement; every field defaults to empty or zero.
 */
package ru.cydatra.android.data.model

data class Achievement(
    val season: String = "",
    val title: String = "",
    val teamUrl: String = "",
    val teamId: Int = 0
)
