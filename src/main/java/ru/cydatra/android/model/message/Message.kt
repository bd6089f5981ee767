/*
 * Models private messages and notifications and makes the server calls around them. The companion
 * functions fetch HTML pages through CydatraClient2, clean them with Jsoup and turn table rows
 * into Message objects. Later, the instance methods load a message's body or delete it, using the
 * args taken from that row's onclick attribute. checkNewMessages keeps the unread flag in
 * SessionData up to date. Notifications merge the user and team lists and are sorted newest first.
 */
package ru.cydatra.android.model.message

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle

/**
 * One row of a list. For private messages, args holds the message, sender and recipient values,
 * and loadMessageContent and delete need all of them. Notifications carry null args and already
 * hold their content.
 */
class Message (

    var id: String?,
    var theme: String?,
    var from: ManagerTitle?,
    var club: TeamTitle?,
    var date: Date?,
    var content: String?,
    var args: Array<String>?,
    val mode: Int,
    var isRead: Boolean
): Serializable {
    /**
     * Gives an empty string when the date is missing or could not be parsed.
     */
    val dateString: String
        get() {
            return date?.let { dateFormatMessage.format(it) } ?: ""
        }

    // "Re: x" / "Re:x" -> "Re(2): x", "Re(n): x" -> "Re(n+1): x", anything else -> "Re: x"
    fun buildReplyTheme(): String {
        // A null theme still yields a reply prefix, so the result is never null.
        val result = theme ?: return "Re: "

        // All three stay -1 unless a reply prefix is recognised. reIndex is the new counter, and
        // closingIndex plus closingLength is where the original subject begins.
        var reIndex = -1
        var closingIndex = -1
        var closingLength = -1

        if (result.startsWith("Re: ")) {
            // A plain "Re: " counts as the first reply, so "Re: Hi" becomes "Re(2): Hi".
            reIndex = 2
            closingIndex = 0
            closingLength = 4
        } else if (result.startsWith("Re:")) {
            // "Re:Hi" skips three characters and becomes "Re(2): Hi".
            reIndex = 2
            closingIndex = 0
            closingLength = 3
        } else if (result.startsWith("Re(")) {
            // For "Re(3): Hi", indexOf gives 4 and substring(3, 4) is "3", so the result is
            // "Re(4): Hi". Any non-numeric text inside the parentheses makes parseInt throw
            // NumberFormatException.
            closingIndex = result.indexOf("): ")
            closingLength = 3
            if (closingIndex != -1) {
                reIndex = Integer.parseInt(result.substring(3, closingIndex)) + 1
            } else {
                // Falls back to the form without a space, so "Re(3):Hi" becomes "Re(4): Hi".
                closingIndex = result.indexOf("):")
                closingLength = 2
                if (closingIndex != -1) {
                    reIndex = Integer.parseInt(result.substring(3, closingIndex)) + 1
                }
            }
        }

        // "Re(" with no closing "):" leaves reIndex at -1, so the whole theme just gets a "Re: "
        // prefix.
        return if (reIndex != -1 && closingIndex != -1 && closingLength != -1) {
            "Re($reIndex): " + result.substring(closingIndex + closingLength)
        } else {
            "Re: $result"
        }
    }

    @Throws(IOException::class)
    fun loadMessageContent(sessionData: SessionData) {
        // Uses args in the order that loadMessages parsed them from onclick: message, sender,
        // recipient.
        val html: String = CydatraClient2.executeRequest(sessionData, "/load/user/private_message/show_message.php",
                HttpMethod.Post, KeyValuePair("message", args!![0]),
                KeyValuePair("sender", args!![1]), KeyValuePair("recipient", args!![2]))

        // Keeps the table tags so the rows can still be found after cleaning.
        val clean = Jsoup.clean(html, Safelist.simpleText().addTags("table", "tr", "td", "br", "p"))
        val document = Jsoup.parse(clean)
        val rows = document.getElementsByTag("tr")
        // The body is the text of the third table row. If the page has fewer rows, the failure is
        // reported to Crashlytics with the ids and the manager name, and the content becomes
        // empty.
        this.content = try {
            rows[2].text()
        } catch (ex: IndexOutOfBoundsException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException(
                String.format(
                    "message=%s, sender=%s, recipient=%s, manager=%s",
                    args!![0],
                    args!![1],
                    args!![2],
                    sessionData.manager?.name
                ),
                ex
            ))
            ""
        }
        // The message is marked read even when its body could not be found.
        this.isRead = true
    }

    @Throws(IOException::class)
    fun delete(sessionData: SessionData) {
        // Only the message id is sent; the response is ignored.
        CydatraClient2.executeRequest(
            sessionData,
            "/load/user/private_message/delete_message.php",
            HttpMethod.Post,
            KeyValuePair("message", args!![0])
        )
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * The mode values select the request in loadMessages and are stored on each Message.
         */
        const val MESSAGE_INCOMING: Int = 0
        const val MESSAGE_OUTGOING: Int = 1
        final const val NOTIFICATION: Int = 2
        /**
         * The notification format puts the time first; the message format puts the date first.
         */
        @JvmField
        val dateFormatNotification: SimpleDateFormat = SimpleDateFormat("HH:mm:ss dd.MM.yyyy")
        @JvmField
        val dateFormatMessage: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")

        @JvmStatic
        @Throws(IOException::class)
        fun checkNewMessages(sessionData: SessionData) {
            // Polls only while no unread flag is set, so once the flag is true it stays until
            // something else clears it. The server answers "1" when there is unread mail.
            if (!sessionData.hasUnreadMessage()) {
                sessionData.unreadMessage = (CydatraClient2.executeRequest(sessionData, "/api/pm.php",
                        HttpMethod.Get).trim() == "1")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadMessages(sessionData: SessionData, page: Int, mode: Int): ArrayList<Message>? {
            val messages = ArrayList<Message>()

            // Incoming uses type 1 and outgoing uses type 2. NOTIFICATION hands the whole call to
            // loadNotifications, and any other mode throws.
            val html: String = when (mode) {
                MESSAGE_INCOMING -> {
                    CydatraClient2.executeRequest(sessionData,
                            "/load/user/private_message/load_pm.php",
                            HttpMethod.Post, KeyValuePair("type", "1"),
                            KeyValuePair("page", page.toString()))
                }
                MESSAGE_OUTGOING -> {
                    CydatraClient2.executeRequest(sessionData,
                            "/load/user/private_message/load_pm.php",
                            HttpMethod.Post, KeyValuePair("type", "2"),
                            KeyValuePair("page", page.toString()))
                }
                NOTIFICATION -> {
                    return loadNotifications(sessionData, page)
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }

            // The server's "no messages of this type" text gives an empty list, not null.
            if (html.contains("У вас нет сообщений данного типа")) {
                return messages
            }

            // Keeps href on links and onclick on spans, because the sender id and args are read
            // from them.
            val clean = Jsoup.clean(html, Safelist.simpleText().addTags("table", "tr", "td")
                    .addAttributes("a", "href").addAttributes("span", "onclick"))
            val document = Jsoup.parse(clean)

            CydatraClient2.executeRequest(sessionData, "/api/teams.php", HttpMethod.Get,
                    KeyValuePair("language", CydatraApplication.language.value))
            // When NoTeamException is thrown, teamsMap is null and club names come from the row as
            // they stand.
            val teamsMap = try {
                Team.loadTeams(sessionData)
            } catch (e: NoTeamException) {
                null
            }

            val rows = document.getElementsByTag("tr")
            // The first two rows are headers. The columns are id, theme, sender, club, date and
            // read icon.
            for (i in 2 until rows.size) {
                var element = rows[i]
                val cols = element.getElementsByTag("td")

                val id = cols[0].text()
                val theme = cols[1].text()
                val fromNickname = cols[2].text()
                val fromId = ModelUtils.getManagerIdFromHref(
                    cols[2].getElementsByTag("a")[0].attr("href")
                )
                val from = ManagerTitle(fromId, fromNickname)
                var club = ModelUtils.getTeamFromElement(cols[3].getElementsByTag("a")[0])
                teamsMap?.let {
                    // Replaces the club name with the one in teamsMap when the map has that id.
                    club = TeamTitle(club.id, teamsMap[club.id] ?: club.name)
                }
                val dateString = cols[4].text()
                var date: Date? = null
                // A date that does not parse stays null, and dateString is then empty.
                try {
                    date = dateFormatMessage.parse(dateString)
                } catch (ignored: ParseException) {
                }
                // For example, "return show_private_message(5,7,9);" becomes ["5","7","9"].
                // Trailing empty strings are dropped.
                val args = cols[1].child(0).attr("onclick")
                    .replace("return show_private_message(", "")
                    .replace(");", "")
                    .split((",").toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                // A row counts as read unless its last column shows the notmade.gif image.
                val isRead = cols[5].getElementsByAttributeValue("src",
                        "/images/notmade.gif").size == 0
                // Content stays null until loadMessageContent fills it in.
                val m = Message(id, theme, from, club, date, null, args,
                    mode, isRead)
                messages.add(m)
            }

            return messages
        }

        @Throws(IOException::class)
        private fun loadNotifications(sessionData: SessionData, page: Int): ArrayList<Message>? {
            val messages = ArrayList<Message>()

            var html = CydatraClient2.executeRequest(
                sessionData, "/load/user/notif/view.php",
                HttpMethod.Post, KeyValuePair("start", page.toString())
            )

            var clean = Jsoup.clean(html, Safelist.simpleText().addTags("table", "tr", "td", "br", "p"))
            var document = Jsoup.parse(clean)

            var rows = document.getElementsByTag("tr")
            // Skips the single header row. The columns are theme, content and date.
            for (i in 1 until rows.size) {
                var element = rows[i]
                val cols = element.getElementsByTag("td")

                val theme = cols[0].text()
                val content = cols[1].text()
                val dateString = cols[2].text()
                var date: Date? = null
                try {
                    date = dateFormatNotification.parse(dateString)
                } catch (ignored: ParseException) {}
                // Notifications have an empty id, no sender, club or args, and are always marked
                // read.
                val n = Message("", theme, null, null, date, content,
                    null, NOTIFICATION, true)
                messages.add(n)
            }

            html = CydatraClient2.executeRequest(sessionData, "/load/team/notif/view.php",
                HttpMethod.Post, KeyValuePair("start", page.toString()))

            clean = Jsoup.clean(html, Safelist.simpleText().addTags("table", "tr", "td", "br", "p"))
            document = Jsoup.parse(clean)

            rows = document.getElementsByTag("tr")
            // The team table has the same layout as the user table and is parsed the same way.
            for (i in 1 until rows.size) {
                var element = rows[i]
                val cols = element.getElementsByTag("td")

                val theme = cols[0].text()
                val content = cols[1].text()
                val dateString = cols[2].text()
                var date: Date? = null
                try {
                    date = dateFormatNotification.parse(dateString)
                } catch (ignored: ParseException) {}
                val n = Message("", theme, null, null, date, content,
                    null, NOTIFICATION, true)
                messages.add(n)
            }

            // Returns null when both lists are empty, unlike loadMessages, which returns an empty
            // list.
            if (messages.size == 0) {
                return null
            }

            // Sorts newest first. Every date must have parsed, because a null date makes the !!
            // throw.
            Collections.sort(messages) { lhs, rhs -> rhs.date!!.compareTo(lhs.date) }

            return messages
        }

        @JvmStatic
        @Throws(IOException::class)
        fun sendMessage(sessionData: SessionData, text: String, subject: String, recipient: String) {
            var text = text
            // Each newline becomes an HTML line break before sending.
            text = text.replace("\n".toRegex(), "<br />")
            // Replaces one of '<', '/' or '?' followed by "script" with "noscript", so "</script>"
            // becomes "<noscript>" and "<script>" becomes "noscript>".
            text = text.replace("[</?]script".toRegex(), "noscript")
            CydatraClient2.executeRequest(sessionData, "/load/user/private_message/send_message.php",
                HttpMethod.Post, KeyValuePair("text", text), KeyValuePair("subject", subject),
                KeyValuePair("recipient", recipient))
        }
    }
}
