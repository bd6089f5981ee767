/*
 * Sends a match lineup to the server, either as a file or as structured data, and reports the
 * outcome to the screen as one-shot events. Each send shows the loading indicator and hides it
 * once a result or failure arrives. A successful send starts a chain of two refreshes: first the
 * injected generation object, then the session's server state. Failures in that chain are only
 * logged and never reach the screen.
 */
package ru.cydatra.android.presentation.viewmodel.composition

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadGenerationUseCase
import ru.cydatra.android.domain.usecase.SendCompositionJsonUseCase
import ru.cydatra.android.domain.usecase.SendCompositionUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.presentation.model.composition.CompositionEvent
import ru.cydatra.shared.domain.usecase.LoadServerStateUseCase

import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CompositionViewModel @Inject constructor(
    private val sendCompositionUseCase: SendCompositionUseCase,
    private val sendCompositionJsonUseCase: SendCompositionJsonUseCase,
    private val loadGenerationUseCase: LoadGenerationUseCase,
    private val loadServerStateUseCase: LoadServerStateUseCase,
    private val generation: ru.cydatra.android.model.generation.Generation,
    private val serverState: ru.cydatra.android.domain.model.ServerState,
    private val sessionData: SessionData,
) : BaseViewModel() {

    /**
     * Created with no capacity argument, so it is a rendezvous channel, and each send suspends
     * until a collector takes the event.
     */
    private val _events = Channel<CompositionEvent>()

    /**
     * Because this is receiveAsFlow, each event goes to only one collector rather than being
     * broadcast to all of them.
     */
    val events: Flow<CompositionEvent> = _events.receiveAsFlow()

    fun sendCompositionFile(
        match: ru.cydatra.android.model.match.MatchFuture,
        filePath: String,
    ) {
        showLoading()

        modelScope.launch {
            val result = sendCompositionUseCase(
                match = match,
                filePath = filePath,
            )

            result.onSuccess {
                hideLoading()
                // The use case's success value is passed through unchanged as the result message.
                _events.send(CompositionEvent.PostCompositionResult(it))

                // Runs only after the event above has been handed to a collector, because the send
                // suspends until then.
                onSendCompositionReceived()
            }

            result.onFailure {
                hideLoading()

                _events.send(CompositionEvent.Error(it.toException()))
            }
        }
    }

    fun sendCompositionJson(
        match: ru.cydatra.android.model.match.MatchFuture,
        composition: ru.cydatra.android.model.composition.Composition,
        isNationalTeam: Boolean = false,
    ) {
        showLoading()

        modelScope.launch {
            val result = sendCompositionJsonUseCase(
                match = match,
                composition = composition,
                sessionData = sessionData,
                isNationalTeam = isNationalTeam,
            )

            result.onSuccess {
                hideLoading()

                // A status of 1 means the server accepted the lineup. Any other status is still
                // emitted as PostCompositionResult rather than Error, with the server's errors
                // joined one per line. For example, errors ["a", "b"] give "a\nb", and null errors
                // give the fixed fallback text.
                val message = if (it.status == 1) {
                    "Удачной генерации! Состав успешно отправлен."
                } else {
                    it.errors?.joinToString("\n") ?: "Неизвестная ошибка"
                }

                _events.send(CompositionEvent.PostCompositionResult(message))

                // Rejected lineups skip the refresh chain.
                if (it.status == 1) {
                    onSendCompositionReceived()
                }
            }

            result.onFailure {
                hideLoading()
                _events.send(CompositionEvent.Error(it.toException()))
            }
        }
    }

    /**
     * Runs in its own coroutine, so the sending coroutine does not wait for it.
     */
    private fun onSendCompositionReceived() {
        modelScope.launch {
            val result = loadGenerationUseCase(
                serverState = serverState,
                team = sessionData.team,
            )

            result.onSuccess {
                // Updates the shared generation instance in place instead of replacing it.
                generation.updateFrom(it)

                onGenerationReceived()
            }

            result.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Runs only after the generation has loaded successfully.
     */
    private fun onGenerationReceived() {
        modelScope.launch {
            // Loads the server state for the current application language.
            val result = loadServerStateUseCase(
                language = CydatraApplication.language.value,
            )

            result.onSuccess {
                // Converted to the older model type before it is stored on the session.
                sessionData.serverState =
                    ru.cydatra.android.data.mapper.SharedModelMapper.toOldModel(it)
            }

            result.onFailure {
                Timber.e(it)
            }
        }
    }
}
