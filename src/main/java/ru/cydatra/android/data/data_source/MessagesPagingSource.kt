package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.usecase.LoadMessagesUseCase
import ru.cydatra.android.model.message.Message
import ru.cydatra.android.presentation.paging.BasePagingSource

/**
 * A page that fails to load is a load error, not the end of the list.
 */
class MessagesPagingSource(
    private val loadMessagesUseCase: LoadMessagesUseCase,
    private val mode: Int,
    private val language: String,
) : BasePagingSource<Message>(
    { page -> loadMessagesPage(loadMessagesUseCase, mode, language, page) },
)
