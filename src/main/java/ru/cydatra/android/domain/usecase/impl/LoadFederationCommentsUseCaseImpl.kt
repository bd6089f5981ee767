/*
 * Loads one page of federation comments, starting at start and of size part. The raw response is
 * fetched from FederationRepository on the IO dispatcher, then CommentModelParser turns it into
 * Comment objects. Any Exception thrown by either step is returned as Result.failure rather than
 * thrown to the caller.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.CommentModelParser
import ru.cydatra.android.domain.repository.FederationRepository
import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase
import ru.cydatra.android.model.comment.Comment

/**
 * Позволяет загрузить часть списка комментариев федерации
 */
class LoadFederationCommentsUseCaseImpl @Inject constructor(
    private val federationRepository: FederationRepository,
    private val commentModelParser: CommentModelParser,
    private val dispatchers: AppDispatchers,
) : LoadFederationCommentsUseCase {
    override suspend operator fun invoke(start: Int, part: Int): Result<List<Comment>> =
        try {
            val response = withContext(dispatchers.io) {
                federationRepository.getFederationComments(start, part)
            }

            // Parsing runs after withContext returns, so it runs on the caller's dispatcher rather
            // than on IO.
            val comments = commentModelParser.parse(response)

            Result.success(comments)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
