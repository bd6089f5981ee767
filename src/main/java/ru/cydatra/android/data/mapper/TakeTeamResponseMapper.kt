package ru.cydatra.android.data.mapper

import ru.cydatra.android.data.model.TakeTeamResponse
import ru.cydatra.android.domain.model.TakeTeamResult

/**
 * A missing message becomes an empty string.
 */
fun TakeTeamResponse.toDomainModel(): TakeTeamResult = TakeTeamResult(
    error = error,
    message = message ?: ""
)
