/*
 * Each method suspends and returns the server's raw response text, including the calls that change
 * state.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория персонала клуба
 */
interface StaffRepository {
    /**
     * Sends the scout's search filter: an age range, a region, a position and a level.
     */
    suspend fun updateScoutSettings(
        ageFrom: Int,
        ageTo: Int,
        region: Int,
        position: String,
        realLevel: Int
    ): String
    suspend fun sendPlayerToDoctor(playerId: Int): String
    suspend fun signContract(staffId: Int, srok: Int, money: Int): String
    suspend fun getStaffInfo(id: Int): String
    suspend fun getStaffList(id: Int): String
    suspend fun getStaffMarket(page: Int, postId: Int): String
}
