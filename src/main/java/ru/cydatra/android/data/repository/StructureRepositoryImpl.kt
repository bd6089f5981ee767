/*
 * Forwards each structure call to LegionApiService and returns the raw response string; the same
 * type code is used for the upgrade cost query, the upgrade and the repair.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.StructureRepository

class StructureRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : StructureRepository {

    override suspend fun getStructures(teamId: Int): String = apiService.loadStructures(teamId)

    override suspend fun getUpgradeTimeAndCost(type: Int): String = apiService.loadUpgradeTimeAndCost(type)

    override suspend fun upgradeStructure(type: Int): String = apiService.upgradeStructure(type)

    /**
     * percent goes out after type, unchanged; nothing here checks its range.
     */
    override suspend fun repairStructure(type: Int, percent: Int): String = apiService.repairStructure(type, percent)
}
