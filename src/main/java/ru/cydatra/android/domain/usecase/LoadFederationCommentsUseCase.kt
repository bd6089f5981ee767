/*
 * Declares paged loading of federation comments from a start offset and a part value, wrapped in
 * Result.
 */
package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.comment.Comment

/**
 * UseCase для загрузки комментариев федерации
 */
interface LoadFederationCommentsUseCase {
    suspend operator fun invoke(start: Int, part: Int): Result<List<Comment>>
}
