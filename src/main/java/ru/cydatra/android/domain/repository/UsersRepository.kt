/*
 * Declares suspend queries for user lists filtered by UserSearchParams and for risk, related and
 * dead clubs, each returning a String.
 */
package ru.cydatra.android.domain.repository

import ru.cydatra.android.model.user.UserSearchParams

/**
 * Интерфейс репозитория для работы со списками пользователей
 */
interface UsersRepository {
    
    suspend fun getUsersList(params: UserSearchParams): String

    suspend fun getRiskTeams(): String

    suspend fun getRelatedClubs(): String

    suspend fun getDeadTeams(): String
}
