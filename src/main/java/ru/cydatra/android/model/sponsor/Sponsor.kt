/*
 * Describes one sponsor offer as four task and prize pairs (championship, cup, intercup and
 * extra), and loads such offers from the server through CydatraClient2. Both loaders split the
 * reply into rows on "<br>" and each row into fields on one backslash. Fields 1 to 10 become a
 * Sponsor and field 0 becomes the map key. History is keyed by season and sign offers by the offer
 * choice id, and LinkedHashMap keeps the server's row order. signContract posts one id and returns
 * the reply reduced by Jsoup to simple text.
 */
package ru.cydatra.android.model.sponsor

import android.text.TextUtils
import java.io.IOException
import java.io.Serializable
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

class Sponsor(
    val id: Int,
    val name: String,
    val champTask: String,
    val champPrize: Int,
    val cupTask: String,
    val cupPrize: Int,
    val intercupTask: String,
    val intercupPrize: Int,
    val extraTask: String,
    val extraPrize: Int
) : Serializable {

    /**
     * Built from id alone with no network call; for id 12 the path ends in sponsor/12.gif.
     */
    val imagePath: String
        get() = "https://www.football-game.example/images/logo/sponsor/$id.gif"

    companion object {
        private const val serialVersionUID = 1L

        /**
         * An empty reply gives an empty map. A repeated season keeps its first place in iteration
         * order but holds the sponsor from its last row.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun loadSponsorHistory(sessionData: SessionData): LinkedHashMap<Int, Sponsor> {
            val result = LinkedHashMap<Int, Sponsor>()
            val responseBody = CydatraClient2.executeRequest(sessionData, "/api/sponsor_history.php", HttpMethod.Get)

            if (!TextUtils.isEmpty(responseBody)) {
                // Every piece between "<br>" separators must be a full row, since a blank piece
                // fails when the season is parsed with toInt.
                for (row in responseBody.split("<br>")) {
                    // Fields are separated by one backslash; a row with fewer than 11 fields throws.
                    val elements = row.split("\\")
                    val season = elements[0].toInt()
                    val id = elements[1].toInt()
                    // Only &quot; is decoded; other entities stay as written.
                    val name = elements[2].replace("&quot;", "\"")
                    val champTask = elements[3]
                    val champPrize = elements[4].toInt()
                    val cupTask = elements[5]
                    val cupPrize = elements[6].toInt()
                    val intercupTask = elements[7]
                    val intercupPrize = elements[8].toInt()
                    val extraTask = elements[9]
                    val extraPrize = elements[10].toInt()

                    // Example: rows for season 3 and then season 4 give keys 3 and 4 in that
                    // order.
                    result[season] = Sponsor(id, name, champTask, champPrize, cupTask, cupPrize, intercupTask, intercupPrize, extraTask, extraPrize)
                }
            }

            return result
        }

        /**
         * Sends contractId as the form field "id". Safelist.simpleText keeps only text and simple
         * inline tags such as b, i and em, and drops all other tags and attributes.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun signContract(sessionData: SessionData, contractId: Int): String {
            val responseBody = CydatraClient2.executeRequest(
                sessionData,
                "/load/sponsor/write.php",
                HttpMethod.Post,
                KeyValuePair("id", contractId.toString())
            )
            return Jsoup.clean(responseBody, Safelist.simpleText())
        }

        /**
         * The request id is the section's ordinal plus one, so SECTION_1DIVISION_WITH_INTERCUP
         * sends 1 and SECTION_OTHER_DIVISIONS sends 3. Reordering SponsorSection changes the id
         * that is sent.
         */
        @JvmStatic
        @Throws(IOException::class, SigningClosedException::class, SigningWrongSectionException::class, SigningDoneException::class)
        fun loadSponsorSign(sessionData: SessionData, section: SponsorSection): LinkedHashMap<Int, Sponsor> {
            val result = LinkedHashMap<Int, Sponsor>()
            val responseBody = CydatraClient2.executeRequest(
                sessionData,
                "/api/sponsor_sign.php",
                HttpMethod.Get,
                KeyValuePair("id", (section.ordinal + 1).toString())
            )

            // The whole body is compared, so a status code applies only when the reply is exactly
            // that value. "-2" gives an empty map, and any other reply is parsed as rows.
            when (responseBody) {
                "0" -> throw SigningClosedException()
                "1" -> throw SigningDoneException()
                "-1" -> throw SigningWrongSectionException()
                "-2" -> return result
            }

            // This loader has no empty-body check, so an empty body reaches toInt and throws
            // NumberFormatException instead of returning an empty map.
            for (row in responseBody.split("<br>")) {
                val elements = row.split("\\")
                val chooseOfferId = elements[0].toInt()
                val id = elements[1].toInt()
                val name = elements[2].replace("&quot;", "\"")
                val champTask = elements[3]
                val champPrize = elements[4].toInt()
                val cupTask = elements[5]
                val cupPrize = elements[6].toInt()
                val intercupTask = elements[7]
                val intercupPrize = elements[8].toInt()
                val extraTask = elements[9]
                val extraPrize = elements[10].toInt()

                // Keyed by the offer choice id from field 0, which is separate from the sponsor id
                // in field 1.
                result[chooseOfferId] = Sponsor(id, name, champTask, champPrize, cupTask, cupPrize, intercupTask, intercupPrize, extraTask, extraPrize)
            }

            return result
        }
    }
}
