package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.UsersListParseResult
import ru.cydatra.android.domain.modelparser.UsersListParser
import ru.cydatra.android.domain.repository.UsersRepository
import ru.cydatra.android.domain.usecase.LoadUsersListUseCase
import ru.cydatra.android.model.user.UserSearchParams

/**
 * Use case: загружает список пользователей по параметрам поиска.
 *
 * Делегирует загрузку [UsersRepository.getUsersList] и парсинг — [UsersListParser].
 *
 * @param repository источник HTML-страницы со списком пользователей
 * @param parser парсер HTML → [UsersListParseResult]
 * @param dispatchers диспетчеры корутин для IO-операций
 *
 * @see LoadUsersListUseCase
 * @see UserSearchParams
 */
internal class LoadUsersListUseCaseImpl @Inject constructor(
    private val repository: UsersRepository,
    private val parser: UsersListParser,
    private val dispatchers: AppDispatchers
) : LoadUsersListUseCase {

    override suspend operator fun invoke(
        params: UserSearchParams
    ): Result<UsersListParseResult> {
        // Any exception from the request or the parser is wrapped in Result.failure, so invoke
        // does not throw it.
        return try {
            val html = withContext(dispatchers.io) {
                repository.getUsersList(params)
            }
            // Only the request runs on the IO dispatcher; parsing stays in the caller's coroutine
            // context.
            val result = parser.parse(html)
            Result.success(result)
        } catch (cause: Exception) {
            Result.failure(cause)
        }
    }
}
