/*
 * Models one club building (type, cost, level and damage) and exchanges requests about it with the
 * game server. The companion's loadStructures builds the list from a plain-text endpoint and turns
 * each 1-based id into a StructureTypes entry. repair, upgrade and loadUpgradeTimeAndCost send the
 * number back as ordinal + 1, so the enum order must match the server's numbering. Replies are
 * HTML that Jsoup cleans before they are read. repair is the only call that changes local state,
 * lowering damage on success.
 */
package ru.cydatra.android.model.structure

import android.util.Log
import java.io.IOException
import java.io.Serializable
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.network.SessionTimeoutException

class Structure(type: StructureTypes, cost: Int, level: Int, damage: Float) : Serializable {
    var type: StructureTypes
    var cost: Int
    var level: Int
    var damage: Float

    /**
     * Looked up by the type's ordinal in the companion table, e.g. SPORTS_BASE gives 12000.
     */
    val percentRepairCost: Int
        get() = repairCosts[type.ordinal]

    init {
        // Any type outside the seven listed throws IllegalArgumentException with the message "id="
        // followed by the type.
        require(!(type != StructureTypes.STADIUM && type != StructureTypes.SPORTS_BASE && type != StructureTypes.CLUB_CENTER && type != StructureTypes.TRAIN_FIELDS && type != StructureTypes.MEDICAL_CENTER && type != StructureTypes.SHOP && type != StructureTypes.SCHOOL)) { "id=" + type }
        this.type = type
        this.cost = cost
        this.level = level
        this.damage = damage
    }

    @Throws(IOException::class)
    fun repair(sessionData: SessionData, procents: Int): String {
        // Sends the percentage and the 1-based structure number, e.g. SHOP (ordinal 5) goes as
        // str=6.
        val result: String =
            CydatraClient2.executeRequest(sessionData, "/load/team/structure/save_repair.php", HttpMethod.Post, KeyValuePair("percent", procents.toString()), KeyValuePair("str", (type.ordinal + 1).toString()))
        // Safelist.none strips every tag, so both the success check and the returned text work on
        // plain text.
        val cleanedResult: String = Jsoup.clean(result, Safelist.none())
        // Damage drops only when the reply holds the success phrase, e.g. damage 30 repaired by 10
        // becomes 20.
        if (cleanedResult.contains("отремонтировано")) {
            damage -= procents.toFloat()
        }

        return cleanedResult
    }

    @Throws(IOException::class)
    fun upgrade(sessionData: SessionData): String {
        val result: String =
            CydatraClient2.executeRequest(sessionData, "/load/team/structure/save_build.php", HttpMethod.Post, KeyValuePair("str", (type.ordinal + 1).toString()))
        // Returns the cleaned reply without inspecting it; level and cost are left unchanged
        // locally.
        return Jsoup.clean(result, Safelist.none())
    }

    /**
     * Gathers time and cost of structure upgrade
     * 
     * @return array[] of two ints, first is the upgrade time, second is the upgrade cost
     * @throws StructureUnavailableException
     * @throws StructureBuildException
     */
    @Throws(IOException::class, StructureBuildException::class, StructureUnavailableException::class)
    fun loadUpgradeTimeAndCost(sessionData: SessionData): IntArray {
        val result: String =
            CydatraClient2.executeRequest(sessionData, "/load/team/structure/build.php", HttpMethod.Post, KeyValuePair("str", (type.ordinal + 1).toString()))

        // Matched on the raw page before cleaning, so the message is compared as the server sent
        // it.
        if (result.contains("Инфраструктура в данный момент не работает.")) {
            throw StructureUnavailableException()
        }

        // td tags survive cleaning only to be removed next, leaving the cell text in the lines
        // that are split below.
        var cleanedResult: String = Jsoup.clean(result, Safelist.basic().addTags("td"))
        cleanedResult = cleanedResult.replace("<td>", "").replace("</td>", "")
            .replace("<td/>", "").trim()

        if (cleanedResult.contains("Ваш уровень Спортивной Базы не позволяет строить строения.")) {
            throw StructureBuildException(cleanedResult)
        }
        if (cleanedResult.contains("Ваш уровень клубного центра не позволяет увеличивать вместимость стадиона.")) {
            throw StructureBuildException(cleanedResult)
        }
        if (cleanedResult.contains("Этот объект уже строится в клубе!!!")) {
            // The message is cut to start at the phrase, dropping any page text before it.
            throw StructureBuildException(cleanedResult.substring(cleanedResult.indexOf("Этот объект уже строится в клубе!!!")))
        }

        val data: List<String> = cleanedResult.split("\n")
        try {
            return intArrayOf(
                data.get(6).replace(",", "").replace(" \$", "").replace("\u00A0", "").trim().toInt(),
                data.get(8).replace(",", "").replace(" \$", "").replace("\u00A0", "").trim().toInt()
            )
        } catch (e: Exception) {
            try {
                return intArrayOf(
                    data.get(5).replace(",", "").replace(" \$", "").replace("\u00A0", "").trim().toInt(),
                    data.get(7).replace(",", "").replace(" \$", "").replace("\u00A0", "").trim().toInt()
                )
            } catch (e1: Exception) {
                // The no-club message on the raw page is reported as SessionTimeoutException
                // instead of a parse failure.
                if (result.contains("У Вас нет клуба.")) {
                    throw SessionTimeoutException()
                }
                // Each log call uses the parse error message as its tag. The structure fields and
                // the raw page are logged before failing with both page versions.
                Log.d(e1.message, "mType=" + type.name)
                Log.d(e1.message, "mCost=" + cost)
                Log.d(e1.message, "mLevel=" + level)
                Log.d(e1.message, "mDamage=" + damage)
                Log.d(e1.message, "page=" + result)
                throw RuntimeException(result + "\n---\n" + cleanedResult)
            }
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Holds one rate per enum entry, indexed by ordinal, and the init block fills all seven.
         */
        private val repairCosts = IntArray(StructureTypes.entries.size)

        init {
            repairCosts[StructureTypes.STADIUM.ordinal] = 8000
            repairCosts[StructureTypes.SPORTS_BASE.ordinal] = 12000
            repairCosts[StructureTypes.CLUB_CENTER.ordinal] = 3000
            repairCosts[StructureTypes.TRAIN_FIELDS.ordinal] = 4000
            repairCosts[StructureTypes.MEDICAL_CENTER.ordinal] = 3000
            repairCosts[StructureTypes.SHOP.ordinal] = 4000
            repairCosts[StructureTypes.SCHOOL.ordinal] = 12000
        }

        /**
         * Gathers array list of structures owned by team id
         * 
         * @return array list of structures
         */
        @JvmStatic
        @Throws(IOException::class)
        fun loadStructures(sessionData: SessionData, teamId: Int): ArrayList<Structure> {
            val structs: ArrayList<Structure> = ArrayList()
            val result: String =
                CydatraClient2.executeRequest(sessionData, "/api/structure.php", HttpMethod.Get, KeyValuePair("id", teamId.toString()))

            // Records end with "<br>". An empty response or a trailing separator gives an empty
            // record, which is skipped.
            val rawData: List<String> = result.split("<br>")
            for (rawDatum in rawData) {
                if (rawDatum.isEmpty()) continue
                // Fields are separated by one backslash, in the order id, cost, level, damage.
                val fields = rawDatum.split("\\")
                // Server ids are 1-based, so id 1 maps to STADIUM. A non-numeric or out-of-range
                // id throws and ends the whole load.
                val id2: StructureTypes = StructureTypes.entries.get(fields.get(0).toInt() - 1)
                val cost2: Int = fields.get(1).toInt()
                val level2: Int = fields.get(2).toInt()
                val damage2 = fields.get(3).toFloat()
                structs.add(Structure(id2, cost2, level2, damage2))
            }

            return structs
        }
    }
}
