/*
 * Sealed outcomes of a staff list request: either the loaded staff or the exception that was
 * raised.
 */
package ru.cydatra.android.presentation.model.staff

import ru.cydatra.android.model.staff.Staff

sealed class StaffListMarketEvent {
    class StaffListResult(
        val staff: List<Staff>,
    ) : StaffListMarketEvent()

    class Error(val error: Exception) : StaffListMarketEvent()
}
