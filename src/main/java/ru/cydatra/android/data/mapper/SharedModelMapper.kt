/*
 * Converts shared authentication results and server states into the app's domain models, copying
 * fields positionally and turning the optional next-date Instant into a java.util.Date.
 */
package ru.cydatra.android.data.mapper

import java.util.Date

import kotlinx.datetime.Instant

import ru.cydatra.android.domain.model.AuthResult
import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.shared.domain.model.AuthResult as SharedAuthResult
import ru.cydatra.shared.domain.model.ServerState as SharedServerState

object SharedModelMapper {
    fun toOldModel(result: SharedAuthResult): AuthResult {
        return AuthResult(result.error, result.userId, result.session)
    }

    fun toOldModel(state: SharedServerState): ServerState = with(state) {
        val nextDateInstant: Instant? = nextDate
        ServerState(
            id,
            season,
            tournament,
            tournamentComment,
            nextDateInstant?.let {
                // Whole seconds times 1000 give milliseconds, so sub-second precision is dropped;
                // for example, 90 seconds becomes 90000 ms.
                Date(it.epochSeconds * 1000L)
            },
            diff
        )
    }
}
