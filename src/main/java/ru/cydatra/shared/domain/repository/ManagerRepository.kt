/*
 * Declares suspending manager lookup and single-field editing, both returning Kotlin Result.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.Manager

interface ManagerRepository {
    /**
     * id defaults to null, so callers may omit it.
     */
    suspend fun getManager(id: Int? = null): Result<Manager>
    suspend fun editManagerField(field: String, value: String): Result<Unit>
}
