/*
 * Serves a staff member's raw data string by id straight from StaffRepository.getStaffInfo, with
 * no caching or parsing.
 */
package ru.cydatra.android.data.dataprovider.impl

import javax.inject.Inject

import ru.cydatra.android.data.dataprovider.StaffDataProvider
import ru.cydatra.android.domain.repository.StaffRepository

class StaffDataProviderImpl @Inject constructor(
    private val staffRepository: StaffRepository
) : StaffDataProvider {

    override suspend fun provide(id: Int): String = staffRepository.getStaffInfo(id)
}
