package ru.cydatra.android.model.news

import java.io.IOException
import java.io.Serializable

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist

import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair

/**
 * A news entry read from a list page. largeText stays null until loadFullContent succeeds. The
 * serialVersionUID is fixed, so field changes affect instances serialized earlier.
 */
class News(
    /**
     * News entry header field.
     */
    var header: String?,
    /**
     * News entry short text field.
     */
    var shortText: String?,
    /**
     * A target URI (subdirectory) which we need to call to get news entry large text.
     */
    var target: String?,
    /**
     * News entry author {@link ManagerTitle} object.
     */
    var author: ManagerTitle?,
    /**
     * News entry date string.
     */
    var date: String?,
    /**
     * News entry mode. Available values:
     * {@link #NEWS_FEDERATIONS}, {@link #NEWS_NEWSPAPERS} and {@link #NEWS_PROJECT}
     */
    var mode: Int
) : Serializable {
    /**
     * Returns news entry large text field
     */
    var largeText: String? = null

    /**
     * Loads news entry main page contents and assigns needed field by parsing it
     *
     * @throws IOException on network errors or timeouts
     */
    @Throws(IOException::class)
    fun loadFullContent(sessionData: SessionData) {
        // target must be set. A null target throws NullPointerException before any request is
        // sent.
        val s = CydatraClient2.executeRequest(
            sessionData, target!!,
            HttpMethod.Get
        )
        // The class attribute on div has to survive cleaning, because the content blocks below are
        // found only by their class value.
        val safelist = Safelist.simpleText()
            .addTags("div", "br", "p")
            .addAttributes("div", "class")
        val cleanedS = Jsoup
            .clean(s, safelist)
        // getElementsByAttributeValue compares the whole attribute value. Indexing [0] throws
        // IndexOutOfBoundsException when no element has class exactly "main_content".
        val matches = Jsoup
            .parse(cleanedS)
            .getElementsByAttributeValue("class", "main_content")[0]
        val tn: Element
        // Project and federation pages share one layout, and newspaper pages use another
        // container. Any other mode gets placeholder text and skips parsing.
        when (mode) {
            NEWS_PROJECT, NEWS_FEDERATIONS -> tn =
                matches.getElementsByAttributeValue("class", "clearfix")[0]

            NEWS_NEWSPAPERS -> tn =
                matches.getElementsByAttributeValue("class", "main_table_body_alt")[0]

            else -> {
                largeText = "This is not implemented yet!"
                return
            }
        }
        // <br> -> \n
        tn.select("br").append("\\n")
        tn.select("p").prepend("\\n\\n")
        // text() collapses real line breaks into spaces, so literal backslash-n markers are
        // inserted first and survive as plain text. Each paragraph gets two markers, so it ends up
        // after a blank line.
        val s1 = tn.text()
        // The regex matches a literal backslash followed by n and turns each marker into a real
        // newline.
        val s2 = s1.replace("\\\\n".toRegex(), "\n")
        largeText = s2
    }

    override fun toString(): String {
        return "News{" +
                "mHeader='" + header + '\'' +
                ", mShortText='" + shortText + '\'' +
                ", mTarget='" + target + '\'' +
                ", mLargeText='" + largeText + '\'' +
                ", mAuthor=" + author +
                ", mDate='" + date + '\'' +
                ", mMode=" + mode +
                '}'
    }

    companion object {
        const val NEWS_PROJECT: Int = 0x0
        const val NEWS_FEDERATIONS: Int = 0x2
        const val NEWS_NEWSPAPERS: Int = 0x3

        private const val serialVersionUID = 1L

        /**
         * Loads a list of {@link ru.cydatra.android.model.news.News} objects of specified type
         * starting from specified position. Possible news objects' types (modes) are
         * {@link #NEWS_NEWSPAPERS}, {@link #NEWS_PROJECT} and {@link #NEWS_FEDERATIONS}.
         *
         * @param start A start value passed to the server
         * @param mode A constant that describes which news type to load. See the description above.
         * @return An ArrayList of {@link ru.cydatra.android.model.news.News} objects.
         * Will never return <code>null</code>.
         * @throws IOException on network errors or timeout
         */
        @JvmStatic
        @Throws(IOException::class)
        fun loadNews(sessionData: SessionData, start: Int, mode: Int): ArrayList<News> {
            // Each mode maps to its own list endpoint. An unknown mode throws
            // IllegalArgumentException before any request is made.
            val uri: String
            when (mode) {
                NEWS_PROJECT -> {
                    uri = "/load/legion/news/news_view.php"
                }

                NEWS_FEDERATIONS -> {
                    uri = "/load/federation/news/all_news_view.php"
                }

                NEWS_NEWSPAPERS -> {
                    uri = "/load/legion/articles/articles_view.php"
                }

                else -> throw IllegalArgumentException()
            }

            val news = ArrayList<News>()
            val s = CydatraClient2.executeRequest(
                sessionData, uri, HttpMethod.Post,
                KeyValuePair("start", start.toString())
            )
            // a/href is kept because entry links and author ids are read from href. table, tr and
            // td keep the row structure each entry is read from.
            val safelist = Safelist.simpleText()
                .addTags("br", "a", "span", "table", "tr", "td")
                .addAttributes("a", "href")
            val cleanedS = Jsoup.clean(s, safelist)
            val root = Jsoup.parse(cleanedS)
            // Each table in the cleaned response is parsed as one entry.
            val list = root.getElementsByTag("table")

            var index: Int

            val it: Iterator<Element> = list.iterator()
            while (it.hasNext()) {
                val e = it.next()

                index = 0
                val entries = e.getElementsByTag("tr")
                // Row 0 holds the header and the link to the full text, and row 1 holds the short
                // text. A table with fewer rows throws.
                val header = entries.get(index)!!.text()
                val target = entries.get(index)!!.getElementsByTag("a").get(index)!!.attr("href")
                val trFooter: Element
                when (mode) {
                    // Project and federation entries keep the date and author in row 2. For
                    // newspapers they are the first span and link anywhere in the table.
                    NEWS_PROJECT, NEWS_FEDERATIONS -> {
                        trFooter = entries.get(2)!!
                    }

                    else -> {
                        trFooter = e
                    }
                }
                val date = trFooter.getElementsByTag("span").get(index)!!.text()
                val headerLinks = entries.get(0)!!.getElementsByTag("a")
                val footerLinks = trFooter.getElementsByTag("a").filter { it !in headerLinks }
                val authorName = footerLinks.get(index).text()
                // The first footer link outside the header row is the author, and its href carries
                // the manager id.
                val authorId = ModelUtils.getManagerIdFromHref(
                    footerLinks
                        .get(
                            index
                        ).attr("href")
                )
                val author = ManagerTitle(
                    authorId, authorName
                )
                val shortText = entries.get(1)!!.text()

                val n = News(
                    header,
                    shortText,
                    target,
                    author,
                    date,
                    mode
                )
                news.add(n)
            }

            return news
        }

        /**
         * Removes specified substrings from specified string.
         */
        private fun removeStringFromString(input: String?, vararg what: String?): String? {
            // Null input yields null. Null or empty patterns are skipped, and every occurrence of
            // each remaining pattern is removed.
            if (input == null) {
                return null
            }

            var i: String = input
            val it = what.iterator()
            while (it.hasNext()) {
                val pattern = it.next()
                if (pattern != null && !ModelUtils.isEmpty(pattern)) {
                    i = i.replace(pattern, "")
                }
            }

            return i
        }
    }
}
