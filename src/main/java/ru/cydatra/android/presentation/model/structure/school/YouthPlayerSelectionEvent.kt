/*
 * Sealed outcomes of youth player selection actions: save and cancel each carry a string result,
 * school info carries nullable maps, the duplicate lookup carries a list and a count, and a
 * failure carries its exception.
 */
package ru.cydatra.android.presentation.model.structure.school

import ru.cydatra.android.model.structure.school.PlayerDuplicate
import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection

sealed class YouthPlayerSelectionEvent {
    class SaveResult(val result: String) : YouthPlayerSelectionEvent()

    class CancelResult(val result: String) : YouthPlayerSelectionEvent()

    class SchoolInfoResult(
        val youthPlayers: Map<Int, ArrayList<YouthPlayer>>?,
        val youthPlayerSelections: Map<Int, ArrayList<YouthPlayerSelection>>?
    ) : YouthPlayerSelectionEvent()

    /**
     * totalCount is passed separately, so it need not equal duplicates.size.
     */
    class DuplicatesResult(
        val duplicates: List<PlayerDuplicate>,
        val totalCount: Int
    ) : YouthPlayerSelectionEvent()

    class Error(val error: Exception) : YouthPlayerSelectionEvent()
}
