/*
 * Serializable user search filter by name, city and page. default() sets no filters and page 0.
 */
package ru.cydatra.android.model.user

import java.io.Serializable

data class UserSearchParams(
    val name: String?,
    val city: String?,
    val page: Int
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L

        fun default() = UserSearchParams(null, null, 0)
    }
}
