/*
 * Defines the one-shot events the school screen receives: a failure, or a player added with or
 * without a selection.
 */
package ru.cydatra.android.presentation.viewmodel.structure.school

import ru.cydatra.android.model.structure.school.YouthPlayerSelection

sealed class SchoolUiEvent {
    data class Error(val exception: Exception) : SchoolUiEvent()
    data class PlayerAdded(val selection: YouthPlayerSelection) : SchoolUiEvent()
    data class PlayerAddedWithoutSelection(val message: String) : SchoolUiEvent()
}
