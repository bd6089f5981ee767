/*
 * Backs a message screen by restoring a message list from a Bundle and running four use cases on
 * modelScope. Each public call shows the loading indicator at once, then awaits a Result in a
 * coroutine and hides the indicator on either outcome. It then sends a matching event, or Error on
 * failure, into a channel that the UI reads through events. A successful sendMessage sends no
 * event. init must run before messages is read.
 */
package ru.cydatra.android.presentation.viewmodel.message

import android.os.Bundle

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadManagerUseCase
import ru.cydatra.android.domain.usecase.LoadMessageContentUseCase
import ru.cydatra.android.domain.usecase.LoadMessagesUseCase
import ru.cydatra.android.domain.usecase.SendMessageUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.message.Message
import ru.cydatra.android.presentation.model.message.MessageMasterDetailEvent

@HiltViewModel
class MessageMasterDetailViewModel @Inject constructor(
    private val loadMessagesUseCase: LoadMessagesUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val loadMessageContentUseCase: LoadMessageContentUseCase,
    private val loadManagerUseCase: LoadManagerUseCase,
) : BaseViewModel() {

    /**
     * Reading this before init assigns it throws, and saveInstanceState reads it.
     */
    lateinit var messages: ArrayList<Message>

    /**
     * A rendezvous channel: send suspends the launched coroutine until a collector takes the
     * event, so events wait for the UI instead of being dropped.
     */
    private val mutableEvents: Channel<MessageMasterDetailEvent> = Channel()

    /**
     * With receiveAsFlow, each event reaches only one collector, so two collectors would split the
     * events between them.
     */
    val events: Flow<MessageMasterDetailEvent> = mutableEvents.receiveAsFlow()

    override fun init(args: Bundle) {
        // The args must hold a "messages" entry, because a missing key gives null and the cast to
        // a non-null list then throws.
        messages = args.getSerializable("messages") as ArrayList<Message>
    }

    override fun saveInstanceState(outState: Bundle) {
        // This uses the same key init reads, so the saved bundle can be fed back to init.
        outState.putSerializable("messages", messages)
    }

    fun loadMessages(mode: Int, language: String) {
        showLoading()

        modelScope.launch {
            val result = loadMessagesUseCase.invoke(0, mode, language)
            result.onSuccess {
                hideLoading()

                // Mode is echoed back so the UI can tell which request this list answers.
                mutableEvents.send(MessageMasterDetailEvent.Messages(mode, it))
            }
            result.onFailure {
                hideLoading()

                mutableEvents.send(MessageMasterDetailEvent.Error(it.toException()))
            }
        }
    }

    fun sendMessage(text: String, subject: String, recipient: String) {
        showLoading()

        modelScope.launch {
            val result = sendMessageUseCase.invoke(text, subject, recipient)
            result.onSuccess {
                // Success only hides the indicator, and nothing is sent to events.
                hideLoading()
            }
            result.onFailure {
                hideLoading()

                mutableEvents.send(MessageMasterDetailEvent.Error(it.toException()))
            }
        }
    }

    fun loadMessageContent(message: String, sender: String, recipient: String) {
        showLoading()

        modelScope.launch {
            val result = loadMessageContentUseCase.invoke(message, sender, recipient)
            result.onSuccess {
                hideLoading()

                mutableEvents.send(MessageMasterDetailEvent.MessageContent(it))
            }
            result.onFailure {
                hideLoading()

                mutableEvents.send(MessageMasterDetailEvent.Error(it.toException()))
            }
        }
    }

    fun loadManager(id: Int) {
        showLoading()

        modelScope.launch {
            val result = loadManagerUseCase.invoke(id)
            result.onSuccess {
                hideLoading()

                // The manager loaded for the given id goes to the UI as its own event type.
                mutableEvents.send(MessageMasterDetailEvent.ManagerResult(it))
            }
            result.onFailure {
                hideLoading()

                mutableEvents.send(MessageMasterDetailEvent.Error(it.toException()))
            }
        }
    }
}
