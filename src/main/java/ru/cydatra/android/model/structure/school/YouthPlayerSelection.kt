/*
 * Loads pending youth school selections from the server, grouped by season, and lets each one be
 * cancelled or saved with player details. Parsing works the same way as for the school list: rows
 * are split on "<br>" and fields on a backslash. The difference is that the sixth field is a
 * Status ordinal, not a group code. cancel and save each post the selection id and return the
 * reply with every HTML tag removed.
 */
package ru.cydatra.android.model.structure.school

import java.io.IOException
import java.io.Serializable

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.player.Position

class YouthPlayerSelection(val id: Int, val realLevel: Float, val age: Int, val talent: Int, val season: Int, val status: Status) : Serializable {

    companion object {

        private const val serialVersionUID = 1L

        @JvmStatic
        @Throws(IOException::class)
        fun loadYouthPlayersSelection(sessionData: SessionData): HashMap<Int, ArrayList<YouthPlayerSelection>> {
            val result = HashMap<Int, ArrayList<YouthPlayerSelection>>()

            val response = CydatraClient2.executeRequest(sessionData, "/api/school_selection.php", HttpMethod.Get)
            val rows = response.split("<br>")

            for (row in rows) {
                // the server sends "0" when there is nothing to list
                if (ModelUtils.isEmpty(row) || row == "0") {
                    continue
                }

                // Fields are split on one backslash. A row needs at least six fields,
                // and non-numeric values throw NumberFormatException.
                val parsed = row.split("\\")
                val season = parsed[0].toInt()
                val id = parsed[1].toInt()
                val age = parsed[2].toInt()
                val realLevel = parsed[3].toFloat()
                val talent = parsed[4].toInt()
                // The number indexes Status.entries by position, so a value outside 0 until
                // entries.size throws IndexOutOfBoundsException; reordering the Status constants
                // changes how rows are read.
                val status = Status.entries[parsed[5].toInt()]

                // One list is kept per season and filled in row order.
                if (!result.containsKey(season)) {
                    result[season] = ArrayList()
                }

                val youthPlayer = YouthPlayerSelection(id, realLevel, age, talent, season, status)
                result[season]!!.add(youthPlayer)
            }

            return result
        }

    }

    @Throws(IOException::class)
    fun cancel(sessionData: SessionData): String {
        // Posts this selection's id under "player" and returns the server reply as plain text.
        return CydatraClient2.executeRequest(
            sessionData,
            "/load/team/new_school/remove_request.php",
            HttpMethod.Post,
            KeyValuePair("player", id.toString())
        ).let { Jsoup.clean(it, Safelist.none()) }
    }

    @Throws(IOException::class)
    fun save(sessionData: SessionData, manualPlayer: Boolean, name: String, link: String, country: Country, position: Position): String {
        // Sends the selection's own id under "id", not under "player" as cancel does.
        return CydatraClient2.executeRequest(
            sessionData,
            "/load/team/new_school/add.php",
            HttpMethod.Post,
            KeyValuePair("id", id.toString()),
            KeyValuePair("manual_player", if (manualPlayer) "1" else "0"),
            KeyValuePair("random_player", if (manualPlayer) "0" else "1"),
            KeyValuePair("name", name),
            KeyValuePair("link1", link),
            KeyValuePair("nation1", country.ordinal.toString()),
            KeyValuePair("position", position.ordinal.toString())
        ).let { Jsoup.clean(it, Safelist.none()) }
    }

}
