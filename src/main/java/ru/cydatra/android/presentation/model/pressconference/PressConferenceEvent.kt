/*
 * Sealed results for press conferences: a failure, one conference, or a list of them; as plain
 * classes, instances compare by identity.
 */
package ru.cydatra.android.presentation.model.pressconference

import ru.cydatra.android.model.pressconference.PressConference

sealed class PressConferenceEvent {

    class Error(val error: Exception) : PressConferenceEvent()

    class Conference(val conference: PressConference) : PressConferenceEvent()

    class ConferenceList(val conferences: List<PressConference>) : PressConferenceEvent()

}
