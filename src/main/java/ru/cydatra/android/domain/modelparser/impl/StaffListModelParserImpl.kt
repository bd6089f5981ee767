/*
 * Builds the staff list from a backslash-separated string of staff ids. For each id it fetches
 * that member's content from StaffDataProvider and passes it to StaffModelParser, one provider
 * call and one parser call per id, in order.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import ru.cydatra.android.data.dataprovider.StaffDataProvider
import ru.cydatra.android.domain.modelparser.StaffListModelParser
import ru.cydatra.android.domain.modelparser.StaffModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.staff.Staff

class StaffListModelParserImpl @Inject constructor(
    private val staffDataProvider: StaffDataProvider,
    private val staffModelParser: StaffModelParser
) : StaffListModelParser {

    override suspend fun parse(content: String): List<Staff> {
        val staff_ids = content.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Content of "0", or content that ModelUtils.isEmpty reports as empty, returns an empty
        // list, and the split above goes unused.
        return when {
            "0" == content -> ArrayList(0)
            ModelUtils.isEmpty(content) -> ArrayList(0)
            else -> {
                val staffList: MutableList<Staff> =
                    ArrayList(staff_ids.size)
                for (strStaffId in staff_ids) {
                    // Empty pieces, such as the one between two adjacent backslashes, are skipped;
                    // a non-numeric id makes toInt throw.
                    if (!ModelUtils.isEmpty(strStaffId)) {
                        val staffContent = staffDataProvider.provide(strStaffId.toInt())
                        staffList.add(staffModelParser.parse(staffContent))
                    }
                }
                return staffList
            }
        }
    }

}
