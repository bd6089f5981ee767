/*
 * Backs a message list screen: getPager builds a paged stream of Message items fed by
 * MessagesPagingSource, while deleteMessage and updateMessages run use cases in modelScope and
 * report results as MessageListEvent values. Events pass through an unbuffered channel exposed as
 * events. Each action shows the loading indicator before it launches and hides it in both the
 * success and failure branches.
 */
package ru.cydatra.android.presentation.viewmodel.message

import androidx.paging.Pager
import androidx.paging.PagingConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.data_source.MessagesPagingSource
import ru.cydatra.android.domain.usecase.DeleteMessageUseCase
import ru.cydatra.android.domain.usecase.LoadMessagesUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.message.Message
import ru.cydatra.android.presentation.model.message.MessageListEvent

/**
 * View-Model за список сообщений
 *
 * @property loadMessagesUseCase Сценарий загрузки сообщений
 * @property deleteMessageUseCase Сценарий удаления сообщения
 */
@HiltViewModel
class MessageListViewModel @Inject constructor(
    private val loadMessagesUseCase: LoadMessagesUseCase,
    private val deleteMessageUseCase: DeleteMessageUseCase,
) : BaseViewModel() {

    /**
     * Канал с событиями
     */
    private val mutableEvents = Channel<MessageListEvent>()

    /**
     * Поток событий
     */
    val events = mutableEvents.receiveAsFlow()

    /**
     * Получение сообщений
     *
     * @param mode Режим сообщений
     * @param language Язык сообщений
     * @return Pager сообщений
     */
    fun getPager(
        mode: Int,
        language: String,
    ): Pager<Int, Message> {
        // A new Pager is built on each call, so the caller keeps the returned instance. The
        // factory lambda makes a fresh MessagesPagingSource whenever Paging asks for one, because
        // a source cannot be reused after invalidation, and every source it makes captures the
        // same mode and language.
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            pagingSourceFactory = {
                MessagesPagingSource(
                    loadMessagesUseCase = loadMessagesUseCase,
                    mode = mode,
                    language = language
                )
            },
        )
    }

    /**
     * Удаление сообщения
     *
     * @param message Идентификатор сообщения
     */
    fun deleteMessage(message: String) {
        // Loading is shown synchronously, before the coroutine starts, and each result branch
        // below hides it again, so the indicator is cleared on success and on failure alike.
        showLoading()

        modelScope.launch {
            deleteMessageUseCase(message)
                .onSuccess {
                    hideLoading()
                    // The channel has no buffer, so send suspends until a collector of events
                    // takes the event, and each event reaches only one collector.
                    mutableEvents.send(MessageListEvent.MessageDeleted)
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(MessageListEvent.Error(it.toException()))
                }
        }
    }

    /**
     * Обновление сообщений
     *
     * @param mode Режим сообщений
     * @param language Язык сообщений
     */
    fun updateMessages(
        mode: Int,
        language: String,
    ) {
        showLoading()

        modelScope.launch {
            // Fetches page 0 directly rather than through a pager and hands the list to the screen
            // as a Messages event. Failures are converted to an Exception and sent as Error.
            loadMessagesUseCase(
                page = 0,
                mode = mode,
                language = language,
            )
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(MessageListEvent.Messages(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(MessageListEvent.Error(it.toException()))
                }
        }
    }
}
