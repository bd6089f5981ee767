/*
 * Each method suspends and returns the server's raw response text.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория спонсорских контрактов
 */
interface SponsorRepository {
    suspend fun signContract(id: Int): String
    suspend fun getContractSigns(id: Int): String
    suspend fun getSponsorHistory(): String
}
