/*
 * Serializable data class with value equality for one user's entry; teamId, teamName, city and
 * additionalInfo may be null.
 */
package ru.cydatra.android.model.user

import java.io.Serializable

data class UserListItem(
    val userId: Int,
    val nickname: String,
    val teamId: Int?,
    val teamName: String?,
    val city: String?,
    val country: String,
    val registrationDate: String,
    val messageCount: Int,
    val additionalInfo: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
