/*
 * Models a football federation as a serializable record and handles the server calls made for it.
 * The companion's loadFederations fetches one text response, splits it into records and fields,
 * and builds a Federation from each record. The instance methods then use the federation's part to
 * read and post guestbook comments. Every request goes through CydatraClient2.executeRequest with
 * the caller's SessionData and may throw IOException.
 */
package ru.cydatra.android.model.federation

import android.util.Log
import java.io.IOException
import java.io.Serializable
import java.util.Locale
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair

/**
 * Immutable once built; each of the three manager roles holds either a ManagerTitle with an id and
 * name or a ManagerNull.
 */
class Federation(
        val id: Int,
        val finances: Int,
        val treasury: Int,
        val transferTax: Int,
        /**
         * Возвращает название федерации
         * @return название федерации
         */
        val name: String,
        /**
         * Возвращает идентификатор раздела федерации
         * @return идентификатор раздела федерации
         */
        val part: Int,
        /**
         * Возвращает текст слогана федерации
         * @return текст слогана
         */
        val slogan: String,
        /**
         * Возвращает название стадиона
         * @return название стадиона
         */
        val stadium: String,
        /**
         * Возвращает вместимость стадиона
         * @return вместимость стадиона
         */
        val stadiumCapacity: Int,
        /**
         * Менеджер-президент, либо ManagerNull
         * @return either ManagerTitle or ManagerNull instance
         */
        val president: ManagerTitle,
        /**
         * Главный тренер, либо ManagerNull
         * @return either ManagerTitle or ManagerNull instance
         */
        val nationalTrainer: ManagerTitle,
        /**
         * Руководитель молодежной программы, либо ManagerNull
         * @return either ManagerTitle or ManagerNull instance
         */
        val juniorTrainer: ManagerTitle) : Serializable {


    /**
     * Возвращает путь к картинке
     * @return путь в виде строки
     */
    val imagePath: String
        get() = String.format(Locale.getDefault(), "%s/images/logo/big_country/%d.png", "https://www.football-manager.example", id)

    /**
     * Puts every field into one debug string; the '\''.toString() pieces only wrap the text fields
     * in single quotes.
     */
    override fun toString(): String {
        return "Federation{" +
                "finances=" + finances +
                ", treasury=" + treasury +
                ", transferTax=" + transferTax +
                ", id=" + id +
                ", name='" + name + '\''.toString() +
                ", part=" + part +
                ", slogan='" + slogan + '\''.toString() +
                ", stadium='" + stadium + '\''.toString() +
                ", stadiumCapacity=" + stadiumCapacity +
                ", president=" + president +
                ", nationalTrainer=" + nationalTrainer +
                ", juniorTrainer=" + juniorTrainer +
                '}'.toString()
    }

    /**
     * Получает все комментарии на странице федерации
     * @param sessionData данные сессии
     * @param start смещение
     * @return список комментариев
     */
    @Throws(IOException::class)
    fun loadFederationComments(sessionData: SessionData, start: Int): java.util.ArrayList<Comment> {
        // The guestbook is looked up by part, not by id, and start is the paging offset passed to
        // the server.
        val result = CydatraClient2.executeRequest(sessionData, "/load/federation/guest/view.php", HttpMethod.Get,
                KeyValuePair("start", start.toString()),
                KeyValuePair("t_id", part.toString()))
        // Turns the returned HTML into Comment objects.
        return ModelUtils.getCommentsForHtml(result)
    }

    /**
     * Отправляет сообщение в гостевую на странице федерации
     * @param sessionData данные сессии
     * @param text текст сообщения
     * @return результат выполнения запроса
     */
    @Throws(IOException::class)
    fun sendFederationComment(sessionData: SessionData, text: String): String =
        CydatraClient2.executeRequest(sessionData, "/load/federation/guest/add.php", HttpMethod.Post,
                KeyValuePair("text_guest", text.replace("\n", "<br />").replace("[<\\/?]script".toRegex(), "noscript")),
                KeyValuePair("part", part.toString()),
                KeyValuePair("id", "0"),
                KeyValuePair("status", "1"))

    /**
     * Holds the parser for the federation listing, so callers need no existing Federation to get
     * the list.
     */
    companion object {

        // Version id used by Java serialization; changing it stops earlier serialized instances
        // from being read back.
        private const val serialVersionUID = 1L

        /**
         * Список всех доступных федераций
         * @param sessionData данные сессии
         * @return список федераций
         */
        @JvmStatic
        @Throws(IOException::class)
        fun loadFederations(sessionData: SessionData): java.util.ArrayList<Federation> {

            // Records in the response are separated by "<br>" and fields within a record by a
            // single backslash.
            val response = CydatraClient2.executeRequest(sessionData, "/api/federations.php", HttpMethod.Get)

            // dropLastWhile removes trailing empty strings, so a response ending in "<br>" gives
            // no empty final record.
            val federationsHtml = response.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val federations = java.util.ArrayList<Federation>(federationsHtml.size)

            for (line in federationsHtml) {
                // The pattern matches one literal backslash. Field order is name, part, slogan,
                // stadium, capacity, id, finances, treasury, tax, then an id and a name slot for
                // each of three roles, 15 fields in all.
                val federationLine = line.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Starting at -1 lets each ++i read the next field, beginning at index 0.
                var i = -1
                val name = federationLine[++i]
                val part = federationLine[++i].toInt()
                val slogan = federationLine[++i]
                val stadium = federationLine[++i]
                // This ++i moves i to the capacity field (index 4) while logging it; the parse
                // below reads federationLine[i] without moving on.
                Log.d("myLog", "Federation is " + federationLine[++i])
                var stadiumCapacity: Int
                try {
                    stadiumCapacity = federationLine[i].toInt()
                } catch (numberFormatException: NumberFormatException) {
                    // A value such as "35000.0" is parsed as a float and truncated to 35000. A
                    // non-numeric value still throws NumberFormatException out of loadFederations.
                    Log.d("myLog", "Federation exception is $numberFormatException")
                    // capacity may come as a fractional number
                    stadiumCapacity = federationLine[i].toFloat().toInt()
                }

                // Indices 5 to 8 must hold integers, or toInt throws and the whole load fails.
                val id = federationLine[++i].toInt()
                val finances = federationLine[++i].toInt()
                val treasure = federationLine[++i].toInt()
                val tax = federationLine[++i].toInt()
                val presidentId = federationLine[++i].toInt()
                val president: ManagerTitle
                // A role id above 0 means the role is held, and its name is read from the next
                // field.
                if (presidentId > 0)
                    president = ManagerTitle(presidentId, federationLine[++i])
                else {
                    // The name slot is present even for an empty role, so it is skipped to keep
                    // the indices aligned. For example, president id 0 at index 9 skips index 10,
                    // and the national trainer id is then read at index 11.
                    ++i // add offset to index
                    president = ManagerNull(-1)
                }
                // Same id-then-name pattern as for the president, at indices 11 and 12.
                val nationalTrainerId = federationLine[++i].toInt()
                val nationalTrainer: ManagerTitle
                if (nationalTrainerId > 0)
                    nationalTrainer = ManagerTitle(nationalTrainerId, federationLine[++i])
                else {
                    ++i
                    nationalTrainer = ManagerNull(-1)
                }

                // Last role pair, at indices 13 and 14; any later fields are ignored.
                val juniorTrainerId = federationLine[++i].toInt()
                val juniorTrainer: ManagerTitle
                if (juniorTrainerId > 0)
                    juniorTrainer = ManagerTitle(juniorTrainerId, federationLine[++i])
                else {
                    ++i
                    juniorTrainer = ManagerNull(-1)
                }
                // The constructor takes id, finances, treasury and tax first, unlike the order of
                // fields in the text.
                val federation = Federation (id, finances, treasure, tax, name, part, slogan, stadium, stadiumCapacity,
                    president, nationalTrainer, juniorTrainer)
                federations.add(federation)
            }
            return federations
        }
    }
}
