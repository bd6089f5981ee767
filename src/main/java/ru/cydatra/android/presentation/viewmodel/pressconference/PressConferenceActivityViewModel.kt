/*
 * Holds the press conference shown by a screen, restores it from arguments or saved state, and
 * loads it or posts comments to it through use cases. init must run before any other member is
 * used, because conference and title are lateinit and both network calls read conference.id and
 * conference.nat. Each network call follows the same sequence: show loading, launch in modelScope,
 * hide loading on either outcome, then deliver a result or an Error event through a rendezvous
 * channel exposed as a flow.
 */
package ru.cydatra.android.presentation.viewmodel.pressconference

import android.os.Bundle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadPressConferenceUseCase
import ru.cydatra.android.domain.usecase.SendPressConferenceCommentUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.presentation.model.pressconference.PressConferenceActivityEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PressConferenceActivityViewModel @Inject constructor(
    private val loadPressConferenceUseCase: LoadPressConferenceUseCase,
    private val sendPressConferenceCommentUseCase: SendPressConferenceCommentUseCase
) : BaseViewModel() {

    lateinit var conference: PressConference
    /**
     * This flag is not written to the saved state, so it starts as false again when the view model
     * is restored from a bundle.
     */
    var isTutorialShown: Boolean = false
    lateinit var title: String

    private val mutableEvents: Channel<PressConferenceActivityEvent> = Channel()
    val events: Flow<PressConferenceActivityEvent> = mutableEvents.receiveAsFlow()

    override fun init(args: Bundle) {
        // The cast throws if the bundle has no PressConference under this key, while a missing
        // title falls back to an empty string.
        conference = args.getSerializable(DATA_KEY_CONFERENCE) as PressConference
        title = args.getString(DATA_KEY_TITLE) ?: ""
    }

    /**
     * Writes the same two keys that init reads, so a bundle saved here can be passed back to init
     * to restore the screen.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(DATA_KEY_CONFERENCE, conference)
        outState.putString(DATA_KEY_TITLE, title)
    }

    fun sendPressConferenceComment(text: String, fanat: Int) {
        showLoading()
        modelScope.launch {
            sendPressConferenceCommentUseCase.invoke(conference.id, conference.nat, text, fanat)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(PressConferenceActivityEvent.CommentResult)
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(PressConferenceActivityEvent.Error(it.toException()))
                }
        }
    }

    fun loadPressConference() {
        showLoading()
        modelScope.launch {
            loadPressConferenceUseCase.invoke(conference.id, conference.nat)
                .onSuccess {
                    hideLoading()
                    // The loaded conference is only forwarded in the event, and the conference
                    // property keeps its previous value.
                    mutableEvents.send(PressConferenceActivityEvent.Conference(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(PressConferenceActivityEvent.Error(it.toException()))
                }
        }
    }

    companion object {
        private const val DATA_KEY_CONFERENCE = "DATA_KEY_CONFERENCE"
        private const val DATA_KEY_TITLE = "DATA_KEY_TITLE"
    }
}
