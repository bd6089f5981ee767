package ru.cydatra.android.model.structure.school

import java.io.Serializable

/**
 * Модель дубликата игрока.
 */
data class PlayerDuplicate(
    val playerId: Int,
    val name: String,
    val teamName: String
) : Serializable
