/*
 * Loads a server state string for a language on the IO dispatcher and splits it on backslashes
 * into fields. It reads, in order, the server time, the next date, the id, the season, the
 * tournament and the tournament comment. An unparseable date is tolerated, leaving the offset at 0
 * or the next date null. Too few fields or a non-numeric id or season yields a failed Result.
 */
package ru.cydatra.android.domain.usecase.impl

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.android.domain.repository.ServerStateRepository
import ru.cydatra.android.domain.usecase.LoadServerStateUseCase

class LoadServerStateUseCaseImpl @Inject constructor(
    private val repo: ServerStateRepository,
    private val dispatchers: AppDispatchers,
) : LoadServerStateUseCase {

    override suspend operator fun invoke(language: String): Result<ServerState> {
        return try {
            val response = withContext(dispatchers.io) { repo.getServerState(language) }
            // The response is a backslash-separated list of fields
            val values = response.split("\\").dropLastWhile { it.isEmpty() }.toTypedArray()
            var serverTimeToNewDay: Long = 0
            try {
                val dateNowServer: Date? = dateFormat.parse(values[0])
                val dateNow = Calendar.getInstance().time

                if (dateNowServer != null) {
                    // Positive when the server clock is ahead of the device. For example, a server
                    // that is five minutes ahead gives 300000 ms.
                    serverTimeToNewDay = dateNowServer.time - dateNow.time
                }
            } catch (ignore: ParseException) {
                // ignore
            }
            var dateNextWar: Date? = null
            try {
                dateNextWar = dateFormat.parse(values[1])
            } catch (ignore: ParseException) {
                // ignore
            } catch (ignore: ArrayIndexOutOfBoundsException) {
                // With fewer than two fields, the whole raw response becomes the failure message.
                return Result.failure(IllegalArgumentException(response))
            }
            // A missing sixth field throws and is caught by the outer handler. The trim removes
            // spaces and control characters.
            val tournamentComment = values[5].trim { it <= ' ' }
            Result.success(
                ServerState(
                    id = values[2].toInt(),
                    season = values[3].toInt(),
                    tournament = values[4],
                    tournamentComment = if (tournamentComment == "?") null else tournamentComment,
                    nextDate = dateNextWar,
                    diff = serverTimeToNewDay
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    companion object {
        /**
         * Parses hour:minute followed by day.month.year, for example "14:30 05.03.2024".
         */
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm dd.MM.yyyy")
    }
}
