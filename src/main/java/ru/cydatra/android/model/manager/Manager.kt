/*
 * Represents a manager profile parsed from the server's backslash-separated reply, with a
 * companion that fetches, parses and caches profiles and posts single-field edits. loadManager
 * without an id fetches the session's own profile and stores it in the cache after parsing. The id
 * overload returns a cached entry when present and fetches only on a miss, without storing the
 * result. parseManager maps positional fields to constructor arguments. For invitations it calls
 * the id overload for each invited manager, so parsing one profile can trigger further requests.
 */
package ru.cydatra.android.model.manager

import java.io.IOException
import java.io.Serializable
import java.util.LinkedList

import kotlin.jvm.JvmStatic

import ru.cydatra.android.cache.manager.ManagerCache
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle

/**
 * id and nickname go to ManagerTitle. money is null when the server sent "?", and team may be a
 * TeamNull(0) placeholder.
 */
class Manager(id: Int,
              nickname: String,
              val name: String,
              val surname: String,
              val birthsdayDate: String,
              val registrationDate: String,
              val lastSeenDate: String,
              val country: Country,
              val city: String,
              val icq: String,
              val skype: String,
              val doing: String,
              val interests: String,
              val about: String,
              val signature: String,
              val replaces: Int,
              val invitations: List<Manager>,
              val isBanned: Boolean,
              val isVip: Boolean,
              val team: TeamTitle,
              val money: String?) : ManagerTitle(id, nickname), Serializable {

    /**
     * The path is relative and built only from the id, so a host must be prefixed by the caller.
     */
    val imagePath: String
        get() = "/images/logo/user/$id.jpg"

    override fun toString(): String {
        return "Manager{" +
                "mName='" + name + '\'' +
                ", mSurname='" + surname + '\'' +
                ", mBirthsdayDate='" + birthsdayDate + '\'' +
                ", mRegistrationDate='" + registrationDate + '\'' +
                ", mLastSeenDate='" + lastSeenDate + '\'' +
                ", mCountry=" + country +
                ", mCity='" + city + '\'' +
                ", mIcq='" + icq + '\'' +
                ", mSkype='" + skype + '\'' +
                ", mDoing='" + doing + '\'' +
                ", mInterests='" + interests + '\'' +
                ", mAbout='" + about + '\'' +
                ", mSignature='" + signature + '\'' +
                ", mReplaces=" + replaces +
                ", mInvitations=" + invitations +
                ", mBanned=" + isBanned +
                ", mVip=" + isVip +
                ", mTeam=" + team +
                ", mFinances='" + money + '\''.toString() +
                '}'.toString()
    }

    companion object {

        /**
         * Needed because Manager is Serializable. The invitations list is a LinkedList, which is
         * serializable too.
         */
        private const val serialVersionUID: Long = 1

        @Throws(IOException::class)
        @JvmStatic
        fun editManagerField(sessionData: SessionData, element: String, value: String) {
            CydatraClient2.executeRequest(sessionData, "/load/user/update_profile_field.php", HttpMethod.Post,
                    KeyValuePair("field", element),
                    KeyValuePair("value", value))
        }

        @Throws(IOException::class)
        @JvmStatic
        fun loadManager(sessionData: SessionData, cache: ManagerCache): Manager {
            val content = CydatraClient2.executeRequest(sessionData, "/api/manager.php", HttpMethod.Get)
            val m = parseManager(sessionData, cache, content)
            cache.put(m.id, m)
            return m
        }

        @Throws(IOException::class)
        @JvmStatic
        fun loadManager(sessionData: SessionData, cache: ManagerCache, id: Int): Manager {
            // The "as Manager?" cast throws ClassCastException if the cache holds a non-null entry
            // of another type under this id.
            var m = cache.get(id) as Manager?
            if (m == null) {
                val content = CydatraClient2.executeRequest(sessionData, "/api/manager.php", HttpMethod.Get, KeyValuePair("id", id.toString()))
                m = parseManager(sessionData, cache, content)
            }
            return m
        }

        @Throws(NumberFormatException::class, IOException::class)
        private fun parseManager(sessionData: SessionData, cache: ManagerCache, content: String): Manager {

            // The regex matches one literal backslash, and trailing empty fields are dropped, so
            // at least 22 fields are needed.
            val fields = content
                    .split("\\\\".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            val id = fields[0].toInt()
            val nickname = fields[1]

            // Only the first name is trimmed, and the other text fields are kept as sent.
            val name = fields[2].trim()

            val surname = fields[3]

            val birthsdayDate = fields[4]

            val registrationDate = fields[5]

            val lastSeenDate = fields[6]

            // "?" means no country. Otherwise the field is an ordinal, for example "3" gives
            // Country.entries[3].
            val country = if (fields[7] == "?") Country.NULL else Country.entries[fields[7].toInt()]

            val city = fields[8]

            val icq = fields[9]

            val skype = fields[10]

            val doing = fields[11]

            val interests = fields[12]

            val signature = fields[13]

            val about = fields[14]

            val replaces = fields[15].toInt()

            val invitations = LinkedList<Manager>()
            // For example, "12;40" gives ["12","40"]. An empty field gives an empty array after
            // dropLastWhile, so the loop is skipped.
            val manIds = fields[16].split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (fields[16] != "?"
                    && manIds.isNotEmpty()) {
                for (s in manIds) {
                    // This recursion goes through the cache-or-network overload, so already cached
                    // invitees cost no request.
                    val m = loadManager(sessionData, cache, s.toInt())
                    invitations.add(m)
                }
            }

            val banned = fields[17] == "1"

            val finances: String? = if (fields[18] == "?") null else fields[18]

            val teamId = fields[19].toInt()
            val team: TeamTitle
            // A real team needs both an id other than -1 and a name other than "?". Otherwise the
            // profile gets TeamNull(0).
            team = if (teamId != -1 && fields[20] != "?") {
                TeamTitle(teamId, fields[20])
            } else {
                TeamNull(0)
            }

            val vip = fields[21] == "1"

            return Manager(id, nickname, name, surname, birthsdayDate,
                    registrationDate, lastSeenDate, country, city, icq, skype, doing, interests,
                    about, signature, replaces, invitations, banned, vip, team, finances)
        }
    }
}
