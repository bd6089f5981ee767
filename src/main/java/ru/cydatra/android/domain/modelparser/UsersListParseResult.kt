package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.model.user.UserListItem

/**
 * Результат парсинга списка пользователей с информацией о пагинации
 */
data class UsersListParseResult(
    val users: List<UserListItem>,
    val totalPages: Int,
    val currentPage: Int
)
