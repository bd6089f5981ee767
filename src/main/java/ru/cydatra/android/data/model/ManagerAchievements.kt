/*
 * Holds three achievement lists and medal strings, each defaulting to an empty list.
 */
package ru.cydatra.android.data.model

data class ManagerAchievements(
    val official: List<Achievement> = emptyList(),
    val online: List<Achievement> = emptyList(),
    val commercial: List<Achievement> = emptyList(),
    val medals: List<String> = emptyList()
)
