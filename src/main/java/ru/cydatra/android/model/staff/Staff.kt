/*
 * Loads staff members from the game server and sends staff actions: signing contracts, sending a
 * player to the doctor and changing scout settings. Every method is a static call that goes
 * through CydatraClient2.executeRequest with the caller's SessionData and lets IOException
 * propagate. loadStaff parses one backslash-separated record into a Staff. loadStaffList and
 * loadStaffMarket fetch a backslash-separated list of ids and then call loadStaff once for each
 * id.
 */
package ru.cydatra.android.model.staff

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
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.team.TeamTitle

class Staff : Serializable {
    var id: Int = 0
    var name: String? = null
    var country: Country? = null
    var post: Post? = null
    var age: Int = 0
    var level: Int = 0
    var salary: Int = 0
    var contract: Int = 0
    /** Разносортные навыки. */
    var skills: MutableMap<String, Int>? = null

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Подписание контракта.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun signContract(sessionData: SessionData, staff: Staff, srok: Int, money: Int): String {
            val html = CydatraClient2.executeRequest(
                sessionData,
                "/load/personal/write_application.php",
                HttpMethod.Post,
                KeyValuePair("id", staff.id.toString()),
                KeyValuePair("srok2", srok.toString()),
                KeyValuePair("money2", money.toString())
            )
            // The reply is HTML; Safelist.simpleText keeps only simple text formatting tags such
            // as b and i and removes all other markup.
            return Jsoup.clean(html, Safelist.simpleText())
        }

        @Throws(IOException::class)
        @JvmStatic
        fun loadStaff(sessionData: SessionData, id: Int): Staff {
            val response = CydatraClient2.executeRequest(
                sessionData,
                "/api/staff.php",
                HttpMethod.Get,
                KeyValuePair("id", id.toString())
            )
            // The regex matches one literal backslash, so a reply like
            // 12\Name\3\2\25\4\100\10\speed:5; gives nine fields. dropLastWhile removes empty
            // strings left after a final separator. The indexing below needs at least nine fields.
            val staffFields = response.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }
            val staff = Staff()
            staff.id = staffFields[0].toInt()
            staff.name = staffFields[1]
            // The country code is used directly as the enum index. The post code below is
            // one-based, so code 2 gives Post.entries[1], DEFENDER_TRAINER.
            staff.country = Country.entries[staffFields[2].toInt()]
            staff.post = Post.entries[staffFields[3].toInt() - 1]
            staff.age = staffFields[4].toInt()
            staff.level = staffFields[5].toInt()
            staff.salary = staffFields[6].toInt()
            staff.contract = staffFields[7].toInt()

            // Навыки приходят в виде "название:значение;название:значение"
            val skillsField = staffFields[8]
            // A trailing ';' leaves an empty last piece, which dropLastWhile removes, and the
            // check below skips empty pieces elsewhere. For speed:5;power:7; the map becomes
            // {speed=5, power=7}.
            val skills = skillsField.split(";".toRegex()).dropLastWhile { it.isEmpty() }
            staff.skills = HashMap(skills.size)
            for (skill in skills) {
                if (!ModelUtils.isEmpty(skill)) {
                    val keyValue = skill.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    // A repeated skill name overwrites the earlier value. Each piece needs a
                    // number after ':'.
                    staff.skills!![keyValue[0]] = keyValue[1].toInt()
                }
            }
            return staff
        }

        @Throws(IOException::class)
        @JvmStatic
        fun loadStaffList(sessionData: SessionData, team: TeamTitle): ArrayList<Staff> {
            // Сначала получаем идентификаторы сотрудников
            val response = CydatraClient2.executeRequest(
                sessionData,
                "/api/staff_list.php",
                HttpMethod.Get,
                KeyValuePair("id", team.id.toString())
            )
            val staffIds = response.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }

            // The server reports no staff with either "0" or an empty body, and both return an
            // empty list before any per-id request is made.
            if (response == "0" || ModelUtils.isEmpty(response)) {
                return ArrayList(0)
            }

            // Потом загружаем каждого сотрудника
            val result = ArrayList<Staff>(staffIds.size)

            // Each id costs one more request through loadStaff, so n staff take n + 1 requests,
            // and an IOException on any of them loses the whole list.
            for (staffId in staffIds) {
                if (!ModelUtils.isEmpty(staffId)) {
                    val staff = loadStaff(sessionData, staffId.toInt())
                    result.add(staff)
                }
            }
            return result
        }

        /** Отправка игрока в больницу на лечение. */
        @Throws(IOException::class)
        @JvmStatic
        fun sendPlayerToDoctor(sessionData: SessionData, player: Player): String {
            val html = CydatraClient2.executeRequest(
                sessionData,
                "/load/team/send_from_medical_center.php",
                HttpMethod.Post,
                KeyValuePair("medic", player.id.toString())
            )
            // Safelist.none strips every tag, so the caller gets only the text of the reply.
            return Jsoup.clean(html, Safelist.none())
        }

        @Throws(IOException::class)
        @JvmStatic
        fun updateScoutSettings(
            sessionData: SessionData,
            ageFrom: Int,
            ageTo: Int,
            region: Int,
            position: String,
            realLevel: Int
        ): String {
            // The reply is returned without HTML cleaning. position is sent as given, and the
            // numeric settings are sent as decimal strings.
            return CydatraClient2.executeRequest(
                sessionData,
                "/load/team/scout/send_scout.php",
                HttpMethod.Post,
                KeyValuePair("age1", ageFrom.toString()),
                KeyValuePair("age2", ageTo.toString()),
                KeyValuePair("region", region.toString()),
                KeyValuePair("ampl", position),
                KeyValuePair("ru1", realLevel.toString())
            )
        }

        /** Получение списка сотрудников на рынке. */
        @Throws(IOException::class)
        @JvmStatic
        fun loadStaffMarket(sessionData: SessionData, post: Post, page: Int): ArrayList<Staff> {
            // page goes out as the start parameter, and the post goes out as its one-based code:
            // DOCTOR, ordinal 8, is sent as 9.
            val listResponse = CydatraClient2.executeRequest(
                sessionData,
                "/api/staff_market.php",
                HttpMethod.Get,
                KeyValuePair("start", page.toString()),
                KeyValuePair("personal", (post.ordinal + 1).toString())
            )

            if (listResponse == "0" || ModelUtils.isEmpty(listResponse)) {
                return ArrayList(0)
            }

            val staffIds = listResponse.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }
            val result = ArrayList<Staff>(staffIds.size)
            for (staffId in staffIds) {
                if (!ModelUtils.isEmpty(staffId)) {
                    // Staff are loaded in the order the server listed their ids.
                    result.add(loadStaff(sessionData, staffId.toInt()))
                }
            }
            return result
        }
    }
}
