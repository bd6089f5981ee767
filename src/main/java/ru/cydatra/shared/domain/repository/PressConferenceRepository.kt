/*
 * Declares suspending press conference listing, a single lookup by id and nat, and comment
 * posting, all wrapped in Kotlin Result.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.PressConference

interface PressConferenceRepository {
    suspend fun getPressConferences(start: Int, language: String): Result<List<PressConference>>
    suspend fun getPressConference(id: Int, nat: Int, language: String): Result<PressConference>
    suspend fun sendComment(id: Int, nat: Int, text: String, fanat: Int): Result<Unit>
}
