/*
 * Holds server state read from /api/server_state.php: the offset between server and local clocks,
 * the next date, an ID, a season, a tournament and an optional tournament comment. loadServerState
 * builds a new instance from one request, and update refreshes an existing one with the same
 * parsing. The reply is split on backslashes into fields read by position: two dates in
 * dateFormat, two integers, then two strings. timeLeft combines the stored offset with the local
 * clock, and it shares the instance lock with update.
 */
package ru.cydatra.android.model

import android.util.Log
import java.io.IOException
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair

class ServerState : Serializable {

    private var mNextDate: Date? = null
    private var mDiff: Long? = null
    private var mId = 0
    private var mSeason = 0
    private var mTournament: String? = null
    private var mTournamentComment: String? = null

    val nextDate: Date?
        get() = mNextDate

    /** Server time minus local time, in milliseconds. */
    val diff: Long?
        get() = mDiff

    val id: Int
        get() = mId

    val season: Int
        get() = mSeason

    val tournament: String?
        get() = mTournament

    val tournamentComment: String?
        get() = mTournamentComment

    /** Hours, minutes and seconds left until the next date, by server time. */
    @get:Synchronized
    val timeLeft: LongArray
        get() {
            // Needs both the next date and the offset, or !! throws NullPointerException; either
            // can be null after a parse failure in loadServerState. A next date 10,000,000 ms
            // ahead of server time gives [2, 46, 40]; once the date has passed, the parts turn
            // negative.
            val time = mNextDate!!.time
            val time1 = Calendar.getInstance().time.time

            val diff = time - (time1 + mDiff!!)
            return longArrayOf(diff / 3600000, diff / 60000 % 60, diff / 1000 % 60)
        }


    companion object {
        private val serialVersionUID = 1L

        /**
         * Shared by all instances and by both parsers. The pattern stops at minutes, so server
         * seconds are not read.
         */
        @JvmField
        val dateFormat = SimpleDateFormat(
            "HH:mm dd.MM.yyyy", Locale.getDefault()
        )

        @JvmStatic
        @Throws(IOException::class)
        fun loadServerState(sessionData: SessionData): ServerState {
            val state = ServerState()

            val content = CydatraClient2.executeRequest(
                sessionData,
                "/api/server_state.php",
                HttpMethod.Get,
                KeyValuePair(
                    "language",
                    CydatraApplication.language.value)
                )

            // fields are separated by a backslash
            val fields = content.split("""\\""".toRegex()).toTypedArray()
            // split always yields at least one element, so fields[0] exists. An empty reply fails
            // here with a ParseException.
            try {
                val dateNowServer = dateFormat.parse(fields[0])
                val dateNow = Calendar.getInstance().time
                state.mDiff = dateNowServer!!.time - dateNow.time
            } catch (pe: ParseException) {
                // the time offset stays unknown
            }

            try {
                state.mNextDate = dateFormat.parse(fields[1])
            } catch (pe: ParseException) {
                // the next date stays unknown
            } catch (pe: ArrayIndexOutOfBoundsException) {
                // Fewer than two fields: the raw reply becomes the exception message.
                throw RuntimeException(content);
            }

            state.mId = fields[2].toInt()
            state.mSeason = fields[3].toInt()
            state.mTournament = fields[4]
            state.mTournamentComment = fields[5].trim()
            // A lone "?" after trimming means there is no comment.
            if (state.mTournamentComment != null && state.mTournamentComment == "?") {
                state.mTournamentComment = null
            }

            return state
        }
    }

    /**
     * A date that fails to parse keeps its previous value here instead of staying null, and a
     * short reply throws ArrayIndexOutOfBoundsException rather than a RuntimeException carrying
     * the reply. Being synchronized on the instance, it cannot run at the same time as timeLeft.
     */
    @Synchronized
    @Throws(IOException::class)
    fun update(sessionData: SessionData) {
        val content = CydatraClient2.executeRequest(
            sessionData,
            "/api/server_state.php",
            HttpMethod.Get,
            KeyValuePair(
                "language",
                CydatraApplication.language.value
            )
        )

        val fields = content.split("""\\""".toRegex()).toTypedArray()
        try {
            val dateNowServer = dateFormat.parse(fields[0])
            val dateNow = Calendar.getInstance().time
            mDiff = dateNowServer!!.time - dateNow.time
        } catch (pe: ParseException) {
            Log.d("Parse Exception1:", pe.message ?: "")
        }

        try {
            mNextDate = dateFormat.parse(fields[1])
        } catch (pe: ParseException) {
            Log.d("Parse Exception2:", pe.message ?: "")
        }

        mId = fields[2].toInt()
        mSeason = fields[3].toInt()
        mTournament = fields[4]
        mTournamentComment = fields[5].trim()
        if (mTournamentComment != null && mTournamentComment == "?") {
            mTournamentComment = null
        }
    }
}
