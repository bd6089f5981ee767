/*
 * Sealed outcomes of a school info request: either a result string with nullable youth player and
 * selection maps, or an exception.
 */
package ru.cydatra.android.presentation.model.structure.school

import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection

sealed class SchoolEvent {
    class SchoolInfoResult(
        val result: String,
        val youthPlayers: Map<Int, ArrayList<YouthPlayer>>?,
        val youthPlayerSelections: Map<Int, ArrayList<YouthPlayerSelection>>?
    ): SchoolEvent()

    class Error(val error: Exception) : SchoolEvent()
}
