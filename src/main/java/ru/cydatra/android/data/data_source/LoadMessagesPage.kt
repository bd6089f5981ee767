package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.usecase.LoadMessagesUseCase
import ru.cydatra.android.model.message.Message

internal suspend fun loadMessagesPage(
    loadMessagesUseCase: LoadMessagesUseCase,
    mode: Int,
    language: String,
    page: Int
): List<Message> {
    // The use case takes page first. A failed result is rethrown so the caller can report it
    // instead of treating it as an empty page.
    return loadMessagesUseCase(page, mode, language).getOrThrow()
}
