/*
 * Fetches the youth school list, turns each server row into a YouthPlayer and groups the players
 * by season; add then sends one player through a second request. loadYouthPlayersList splits the
 * response on "<br>", splits each row on a backslash, and adds players to per-season lists in
 * response order. The constructor accepts only the two group codes, so one row with a bad group
 * stops the whole load.
 */
package ru.cydatra.android.model.structure.school

import java.io.IOException
import java.io.Serializable

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair

class YouthPlayer(val id: Int, val realLevel: Float, val age: Int, val talent: Int, val season: Int, val group: Int) : Serializable {

    init {
        // Any other group value throws IllegalArgumentException, and this also happens inside
        // loadYouthPlayersList.
        require(group == GROUP_RED || group == GROUP_BLUE) { "group=$group" }
    }

    companion object {

        private const val serialVersionUID = 1L

        private const val GROUP_RED = 0

        private const val GROUP_BLUE = 1

        @JvmStatic
        @Throws(IOException::class)
        fun loadYouthPlayersList(sessionData: SessionData): HashMap<Int, ArrayList<YouthPlayer>> {
            val result = HashMap<Int, ArrayList<YouthPlayer>>()

            val response = CydatraClient2.executeRequest(sessionData, "/api/school_list.php", HttpMethod.Get)
            val rows = response.split("<br>")

            for (row in rows) {
                // the server sends "0" when there is nothing to list
                if (ModelUtils.isEmpty(row) || row == "0") {
                    continue
                }

                // Fields are separated by one backslash. Fewer than six fields throws
                // IndexOutOfBoundsException.
                val parsed = row.split("\\")
                // The row "3\12\16\4.5\2\1" gives season 3, id 12, age 16, realLevel 4.5, talent 2
                // and group 1; a non-numeric field throws NumberFormatException.
                val season = parsed[0].toInt()
                val id = parsed[1].toInt()
                val age = parsed[2].toInt()
                val realLevel = parsed[3].toFloat()
                val talent = parsed[4].toInt()
                val group = parsed[5].toInt()

                // The first row of a season creates its list, and later rows append to that list.
                if (!result.containsKey(season)) {
                    result[season] = ArrayList()
                }

                val youthPlayer = YouthPlayer(id, realLevel, age, talent, season, group)
                result[season]!!.add(youthPlayer)
            }

            return result
        }

    }

    @Throws(IOException::class)
    fun add(sessionData: SessionData): String {
        // Safelist.none() keeps only the text, so the returned message carries no HTML tags.
        return CydatraClient2.executeRequest(
            sessionData,
            "/load/team/new_school/add_player.php",
            HttpMethod.Post,
            KeyValuePair("player", id.toString())
        ).let { Jsoup.clean(it, Safelist.none()) }
    }

}
