package ru.cydatra.android.data.mapper

import ru.cydatra.android.domain.model.TakeTeamResult
import ru.cydatra.shared.domain.model.TakeTeamResult as SharedTakeTeamResult

/**
 * Mapper for TakeTeamResult model conversion
 *
 * Converts the shared TakeTeamResult to the old TakeTeamResult model.
 * Success maps to error code 0, failure to -1.
 */
object TakeTeamResultMapper {

    /**
     * Convert shared.domain.model.TakeTeamResult to old TakeTeamResult
     */
    fun toOldModel(result: SharedTakeTeamResult): TakeTeamResult = with(result) {
        // The old model takes an error code instead of a flag: success becomes 0, failure -1. The
        // message is passed through as is.
        TakeTeamResult(
            if (success) 0 else -1,
            message
        )
    }
}
