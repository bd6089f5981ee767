package ru.cydatra.android.domain.usecase

import ru.cydatra.android.domain.modelparser.UsersListParseResult
import ru.cydatra.android.model.user.UserSearchParams

/**
 * Use Case для загрузки списка пользователей (рейтинг участников)
 */
interface LoadUsersListUseCase {
    /**
     * All search criteria travel in a single UserSearchParams object.
     */
    suspend operator fun invoke(params: UserSearchParams): Result<UsersListParseResult>
}
