package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория строений клуба
 */
interface StructureRepository {
    /**
     * Every method here returns the raw response text; type is the 1-based StructureTypes number.
     */
    suspend fun getStructures(teamId: Int): String
    suspend fun getUpgradeTimeAndCost(type: Int): String
    suspend fun upgradeStructure(type: Int): String
    suspend fun repairStructure(type: Int, percent: Int): String
}
