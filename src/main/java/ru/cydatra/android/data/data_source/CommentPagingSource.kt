package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.presentation.paging.BasePagingSource

/**
 * Guest-book comments of one federation part; a page that fails to load is a load error.
 */
class CommentPagingSource(
    private val loadFederationCommentsUseCase: LoadFederationCommentsUseCase,
    private val part: Int,
) : BasePagingSource<Comment>(
    { page -> loadCommentPage(loadFederationCommentsUseCase, part, page) },
)
