/*
 * Sealed outcomes a structure screen can receive: shop data, youth school lists, an upgrade
 * time-and-cost array, or an exception, so a `when` over it must handle every subclass.
 */
package ru.cydatra.android.presentation.model.structure

import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import ru.cydatra.android.model.structure.shop.Shop

sealed class StructureInfoEvent {
    class ShopResult(val shop: Shop) : StructureInfoEvent()

    class Error(val error: Exception) : StructureInfoEvent()

    /**
     * Either map may be null, and each groups its lists under Int keys.
     */
    class SchoolInfoResult(
        val youthPlayers:
            Map<Int, ArrayList<YouthPlayer>>?,
        val youthPlayerSelections:
            Map<Int, ArrayList<YouthPlayerSelection>>?
    ) : StructureInfoEvent()

    class UpgradeTimeAndCostResult(val result: IntArray) : StructureInfoEvent()
}
