/*
 * Wraps one press conference and fetches its data by posting to three server endpoints. A static
 * list loader builds id, nat, title and subTitle stubs from an HTML list page, the per-conference
 * loader fills in comments and the choice of tribunes, and the sender posts a new comment. Each
 * HTML response is reduced with Jsoup.clean to a small safelist before elements are looked up, so
 * every attribute a lookup depends on must be in that safelist. Tribune names and ids live in two
 * parallel arrays that stay null until setTribunes or a successful load fills them, and isWritable
 * records whether a tribune choice was found.
 */
package ru.cydatra.android.model.pressconference

import java.io.IOException
import java.io.Serializable
import kotlin.jvm.JvmStatic
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.Nat

class PressConference(
    id: Int,
    nat: Nat,
    title: String?,
    subTitle: String?,
    comments: ArrayList<Comment>?,
    tribunes: Array<String>?,
    tribuneIds: IntArray?
) : Serializable {
    var id: Int
    var nat: Nat
    var title: String?
    var subTitle: String?
    var comments: ArrayList<Comment>?
    private var mTribunes: Array<String>?
    private var mTribuneIds: IntArray?
    var isWritable: Boolean

    constructor(id: Int, nat: Nat, title: String?, subTitle: String?) : this(id, nat, title, subTitle, null, null, null) {}
    constructor(id: Int, nat: Nat) : this(id, nat, null, null, null, null, null) {}

    /**
     * Throws on null if called before the tribunes are set, and the index must be below
     * getTribunesCount.
     */
    fun getTribune(index: Int): String {
        return mTribunes!![index]
    }

    fun getTribuneId(index: Int): Int {
        return mTribuneIds!![index]
    }

    /**
     * Counts the ids array only, so names and ids must be the same length.
     */
    fun getTribunesCount(): Int {
        return mTribuneIds!!.size
    }

    /**
     * Also turns isWritable back on, even if an earlier load had cleared it.
     */
    fun setTribunes(tribunes: Array<String>, tribuneIds: IntArray) {
        isWritable = true
        mTribunes = tribunes
        mTribuneIds = tribuneIds
    }

    @Throws(IOException::class)
    fun loadPressConference(sessionData: SessionData) {
        val response = CydatraClient2.executeRequest(sessionData, "/load/press_conference/id.php", HttpMethod.Post,
                KeyValuePair("id", id.toString()),
                KeyValuePair("nat", nat.ordinal.toString()))
        comments = ModelUtils.getCommentsForHtml(response)

        // Parse Tribunes
        val cleanedResponse = Jsoup.clean(response, Safelist.simpleText()
                .addTags("table", "tr", "td")
                .addAttributes("a", "href")
                .addAttributes("span", "onclick")
                .addAttributes("select", "id")
                .addAttributes("option", "value"))
        val document = Jsoup.parse(cleanedResponse)
        // The cleaning safelist keeps the select id and the option value; without them this lookup
        // finds nothing and the conference is marked read-only.
        val tribunesSelect = document.getElementsByAttributeValue("id", "fanat")
        // With no tribune choice there is no comment form, so isWritable drops and the tribune
        // arrays keep whatever they held before.
        if (tribunesSelect.size == 0) {
            isWritable = false
            return
        }
        val options = tribunesSelect[0].children()
        val tribunes = Array(options.size) { "" }
        val tribuneIds = IntArray(options.size)
        for (i in options.indices) {
            tribunes[i] = options[i].text()
            // Throws NumberFormatException when an option value is not an integer.
            tribuneIds[i] = options[i].attr("value").toInt()
        }
        setTribunes(tribunes, tribuneIds)
    }

    @Throws(IOException::class)
    fun sendPressconferenceComment(sessionData: SessionData, text: String, fanat: Int): String {
        // Newlines become line breaks, and any one of <, \, / or ? followed by "script" becomes
        // "noscript"; for example "</script>" turns into "<noscript>".
        val modifiedText = text
                .replace("\n", "<br />")
                .replace("[<\\/?]script".toRegex(), "noscript")
        return CydatraClient2.executeRequest(sessionData, "/load/press_conference/save.php", HttpMethod.Post,
                KeyValuePair("text", modifiedText),
                KeyValuePair("game", id.toString()),
                KeyValuePair("fanat", fanat.toString()),
                KeyValuePair("nat", nat.toString()))
    }

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        @Throws(IOException::class)
        fun loadPressConferences(sessionData: SessionData, start: Int): ArrayList<PressConference> {
            val pressconferences = ArrayList<PressConference>()
            val response: String = CydatraClient2.executeRequest(sessionData, "/load/press_conference/list.php", HttpMethod.Post, KeyValuePair("start", start.toString()))

            // Parse list
            val cleanedResponse = Jsoup.clean(response, Safelist.simpleText()
                    .addTags("h3")
                    .addAttributes("a", "href")
                    .addAttributes("span", "onclick", "class")
                    .addAttributes("div", "class"))
            val document = Jsoup.parse(cleanedResponse)
            val items = document.getElementsByAttributeValue("class", "item_container")
            for (item in items) {
                val linkActions = item.getElementsByAttributeValue("class", "link")
                // Throws if an item has no element with class "link".
                val onClick = linkActions[0].attr("onclick")
                // The id is the onclick text from index 29 up to four characters before its end; a
                // shorter or differently shaped value throws.
                val pressconferenceId = onClick.substring(29, onClick.length - 4).toInt()
                val params = ",".toRegex().split(onClick).dropLastWhile { it.isEmpty() }
                // The second comma-separated part of onclick, with ");" removed, is used as an
                // index into Nat.entries.
                val nat = Nat.entries[params[1].replace(");", "").toInt()]
                val expansionString = item.child(0).child(0).text()
                val buffer = StringBuffer(expansionString)
                val numSpacePosition = buffer.indexOf("\u00A0")
                // The title keeps the text before the first non-breaking space; if that space is
                // at index 0 or absent, the whole text is kept.
                val title = if (numSpacePosition > 0) buffer.substring(0, numSpacePosition) else buffer.toString()
                // subTitle drops every non-breaking space and newline.
                val subTitle = item.child(0).child(1).text().replace("\u00A0", "").replace("\n", "")
                pressconferences.add(PressConference(pressconferenceId, nat, title, subTitle))
            }
            return pressconferences
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadPressConference(sessionData: SessionData, id: Int, nat: Nat): PressConference {
            // Builds a stub and fills it from the server, so the caller gets comments and tribunes
            // in one step.
            val pressConference = PressConference(id, nat)
            pressConference.loadPressConference(sessionData)
            return pressConference
        }
    }

    /**
     * Every constructor starts the object as writable; loadPressConference may turn this off
     * later.
     */
    init {
        this.id = id
        this.nat = nat
        this.title = title
        this.subTitle = subTitle
        this.comments = comments
        mTribunes = tribunes
        mTribuneIds = tribuneIds
        isWritable = true
    }
}
