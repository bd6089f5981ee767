/*
 * Holds the message list for a master-detail activity. init restores the list from the "messages"
 * entry of the arguments bundle, and saveInstanceState writes it back under the same key, so init
 * must run before messages is read. loadMessages fetches one page by mode and language and reports
 * the result or the error as an event through an unbuffered channel.
 */
package ru.cydatra.android.presentation.viewmodel.message

import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadMessagesUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.message.Message
import ru.cydatra.android.presentation.model.message.MessageMasterDetailActivityEvent

/**
 * View-Model за главного activity сообщений
 *
 * @property loadMessagesUseCase Сценарий загрузки сообщений
 */
@HiltViewModel
class MessageMasterDetailActivityViewModel @Inject constructor(
    private val loadMessagesUseCase: LoadMessagesUseCase,
) : BaseViewModel() {

    /**
     * Сообщения
     */
    lateinit var messages: ArrayList<Message>

    /**
     * Канал с событиями
     */
    private val mutableEvents = Channel<MessageMasterDetailActivityEvent>()

    /**
     * Поток событий
     */
    val events = mutableEvents.receiveAsFlow()

    override fun init(args: Bundle) {
        // The cast is unchecked: a missing key or a value of another type makes this line fail, so
        // the bundle must carry an ArrayList of Message under "messages".
        messages = args.getSerializable("messages") as ArrayList<Message>
    }

    override fun saveInstanceState(outState: Bundle) {
        // This uses the same key that init reads, so a bundle saved here can be passed back to
        // init to restore the list.
        outState.putSerializable("messages", messages)
    }

    /**
     * Загрузка сообщений
     *
     * @param page Страница
     * @param mode Режим сообщений
     * @param language Язык сообщений
     */
    fun loadMessages(
        page: Int,
        mode: Int,
        language: String,
    ) {
        showLoading()

        modelScope.launch {
            loadMessagesUseCase(
                page = page,
                mode = mode,
                language = language,
            )
                .onSuccess {
                    hideLoading()
                    // The loaded page goes out only as an event, and the messages property is left
                    // unchanged here.
                    mutableEvents.send(MessageMasterDetailActivityEvent.Messages(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(MessageMasterDetailActivityEvent.Error(it.toException()))
                }
        }
    }
}
