package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase
import ru.cydatra.android.model.comment.Comment

internal suspend fun loadCommentPage(
    loadFederationCommentsUseCase: LoadFederationCommentsUseCase,
    part: Int,
    page: Int
): List<Comment> {
    // The use case takes page before part. A failed load is rethrown, so the list reports it
    // instead of ending.
    return loadFederationCommentsUseCase(page, part).getOrThrow()
}
