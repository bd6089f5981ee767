/*
 * Reads a recipient and theme from the screen's argument Bundle and sends a message through the
 * send use case. The outcome reaches the screen as one-shot events on events.
 */
package ru.cydatra.android.presentation.viewmodel.message

import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.SendMessageUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.message.MessageWriteEvent

@HiltViewModel
class MessageWriteViewModel @Inject constructor(
        private val sendMessageUseCase: SendMessageUseCase
) : BaseViewModel() {
    /**
     * A default Channel has no buffer, so send suspends until the screen collects. receiveAsFlow
     * hands each event to just one collector.
     */
    private val mutableEvents = Channel<MessageWriteEvent>()
    val events = mutableEvents.receiveAsFlow()

    lateinit var recipient: String
    lateinit var theme: String

    override fun init(args: Bundle) {
        // getString with a default returns that default, not null, when the key is missing.
        recipient = args.getString("DATA_KEY_RECIPIENT", "")
        theme = args.getString("DATA_KEY_THEME", "")
    }

    /**
     * Sends to the recipient argument, not the recipient property set in init. Success emits
     * SendResult; a failure is turned into an exception and wrapped in Error.
     */
    fun sendMessage(text: String, subject: String, recipient: String) {
        modelScope.launch {
            sendMessageUseCase(text, subject, recipient).onSuccess {
                mutableEvents.send(MessageWriteEvent.SendResult)
            }.onFailure {
                mutableEvents.send(MessageWriteEvent.Error(it.toException()))
            }
        }
    }

}
