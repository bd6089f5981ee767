package ru.cydatra.android.presentation.model.user

import ru.cydatra.android.model.user.UserListItem

/**
 * User list outcomes as data classes, so equality and copy follow the fields. Events for loading,
 * errors and navigation to a user or team id.
 */
sealed class UsersListEvent {
    data class UsersLoaded(
        val users: List<UserListItem>,
        val currentPage: Int,
        val totalPages: Int
    ) : UsersListEvent()

    /**
     * Fields match UsersLoaded exactly, so only the class tells the two apart.
     */
    data class MoreUsersLoaded(
        val users: List<UserListItem>,
        val currentPage: Int,
        val totalPages: Int
    ) : UsersListEvent()

    data class Error(
        val error: Exception
    ) : UsersListEvent()

    data class NavigateToUser(
        val userId: Int
    ) : UsersListEvent()

    data class NavigateToTeam(
        val teamId: Int
    ) : UsersListEvent()
}
