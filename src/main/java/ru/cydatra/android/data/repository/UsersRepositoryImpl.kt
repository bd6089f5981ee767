/*
 * Forwards user search and club or team list requests to the API service and returns the raw
 * response strings; only the user search computes anything, turning a page number into a start
 * offset.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.UsersRepository
import ru.cydatra.android.model.user.UserSearchParams

class UsersRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : UsersRepository {
    
    companion object {
        /**
         * Number of users per page, used only to turn the page number into a start offset.
         */
        private const val PAGE_SIZE = 25
    }
    
    /**
     * The start offset is page times 25: page 0 sends start 0 and page 2 sends start 50.
     */
    override suspend fun getUsersList(params: UserSearchParams): String {
        return apiService.loadUsersList(
            name = params.name,
            city = params.city,
            start = params.page * PAGE_SIZE
        )
    }
    
    override suspend fun getRelatedClubs(): String {
        return apiService.loadRelatedClubs()
    }
    
    override suspend fun getRiskTeams(): String {
        return apiService.loadRiskTeams()
    }
    
    override suspend fun getDeadTeams(): String {
        return apiService.loadDeadTeams()
    }
}
