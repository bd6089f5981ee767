/*
 * Models a football player as a mutable, serializable record of profile data, skill ratings and
 * status flags, and wraps the server calls that act on one player. A Player is normally built by
 * loadPlayer, which splits a backslash-separated API reply and copies positions 1 to 56 into the
 * properties in a fixed order. Derived values such as the three role coefficients, proc and the
 * current real level are recomputed on every read from the stored fields. The getComment* methods
 * format those values into summary strings using labels from a Context. The contract, firing and
 * award methods post this player's id to game endpoints through CydatraClient2 and turn the HTML
 * reply into text or numbers with Jsoup.
 */
package ru.cydatra.android.model.player

import android.content.Context
import android.text.TextUtils
import android.util.Log

import java.io.IOException
import java.io.Serializable

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.R
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.network.SessionTimeoutException
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper

import timber.log.Timber

class Player(
        var id: Int = 0,
        var number: Int = 0,
        var name: String? = null,
        var position: Position? = null,
        var country: Country? = null,
        var team: TeamTitle? = null,
        var age: Int = 0,
        var talent: Int = 0,
        var realLevel: Float = 0f,
        var contract: Int = 0,
        var salary: Int = 0,
        var nom1: Int = 0,
        var nom2: Int = 0,
        var tlPrice: Int = 0,
        var fiza: Int = 0,
        var form: Int = 0,
        var moral: Int = 0,
        var games: Int = 0,
        var goals: Int = 0,
        var averageRating: Float = 0f,
        var redCards: Int = 0,
        var yellowCards: Int = 0,
        var schoolName: String? = null,
        @JvmField var c_naves: Int = 0,
        @JvmField var c_head: Int = 0,
        @JvmField var c_udar: Int = 0,
        @JvmField var c_pas: Int = 0,
        @JvmField var c_shtrafnie: Int = 0,
        @JvmField var c_otbor: Int = 0,
        @JvmField var c_vibor_poz: Int = 0,
        @JvmField var c_skorost: Int = 0,
        @JvmField var c_vinoslivost: Int = 0,
        @JvmField var c_konrol_myacha: Int = 0,
        @JvmField var c_goalkeeper_vibor_poz: Int = 0,
        @JvmField var c_goalkeeper_igra_na_vihodah: Int = 0,
        @JvmField var c_dribling: Int = 0,
        @JvmField var c_dalny_udar: Int = 0,
        @JvmField var c_opeka: Int = 0,
        @JvmField var c_penalty: Int = 0,
        @JvmField var c_uglovie: Int = 0,
        @JvmField var c_tehnika: Int = 0,
        @JvmField var c_rabotosposobnost: Int = 0,
        @JvmField var c_mosch: Int = 0,
        @JvmField var c_videnie_polya: Int = 0,
        @JvmField var c_liderstvo: Int = 0,
        @JvmField var c_goalkeeper_reakcia: Int = 0,
        @JvmField var c_goalkeeper_igra_rukami: Int = 0,
        @JvmField var stat_travm: Int = 0,
        @JvmField var isStat_is_pension: Boolean = false,
        @JvmField var stat_is_contract: Boolean = false,
        @JvmField var stat_nat_team: Int = 0,
        @JvmField var stat_transf: Int = 0,
        @JvmField var isFiring: Boolean = false,
        @JvmField var tl_price: Int = 0,
        @JvmField var stat_is_diskv : Boolean = false,
        private var mDisqualifications: MutableMap<GameType, Int>? = null,
        private var mStatPlus: MutableList<Int>? = null,
        private var mStatMinus: MutableList<Int>? = null,
        private var mSkillColors: MutableMap<PlayerSkills, String>? = null
) : Serializable {

    // Returns the stored map itself, or null if no disqualification was ever set, so changes made
    // by a caller act on this player's data.
    val disqualifications: MutableMap<GameType, Int>?
        get() = mDisqualifications

    fun setDisqualifications(disqualifications: MutableMap<GameType, Int>?) {
        mDisqualifications = disqualifications
    }

    // Creates a LinkedHashMap on first use so entries keep their insertion order; adding the same
    // GameType again replaces its earlier day count.
    fun addDisqualification(type: GameType, days: Int) {
        if (mDisqualifications == null)
            mDisqualifications = LinkedHashMap()
        mDisqualifications?.put(type, days)
    }

    // Gives 0 both when no map exists and when the map has no entry for the type, so callers
    // cannot tell "none recorded" from "zero days".
    fun getDisqualificationDays(tid: GameType): Int {
        mDisqualifications?.get(tid)?.let { return it }
        return 0
    }

    val statPlus: MutableList<Int>?
        get() = mStatPlus

    fun setStatPlus(statPlus: MutableList<Int>?) {
        mStatPlus = statPlus
    }

    val statMinus: MutableList<Int>?
        get() = mStatMinus

    fun setStatMinus(statMinus: MutableList<Int>?) {
        mStatMinus = statMinus
    }

    // Null when no colors were set or the skill has no entry, unlike getSkillColors, which never
    // returns null.
    fun getSkillColor(skill: PlayerSkills): String? {
        return mSkillColors?.get(skill);
    }

    // Creates and keeps an empty map on first call, so entries added to the returned map are
    // stored on this player.
    fun getSkillColors(): MutableMap<PlayerSkills, String> {
        if (mSkillColors == null)
            mSkillColors = LinkedHashMap()
        return mSkillColors!!
    }

    fun setSkillColors(skillColors: MutableMap<PlayerSkills, String>) {
        mSkillColors = skillColors
    }

    // Weights four skills at 1, four at 0.75 and four at 0.5. With all twelve skills at 10: 40 +
    // 0.75 * 40 + 0.5 * 40 = 90.
    val coef_defender: Float get() {
        return c_otbor + c_opeka + c_mosch + c_rabotosposobnost +
                0.75f * (c_head + c_pas + c_videnie_polya + c_vibor_poz) +
                0.5f * (c_dribling + c_udar + c_dalny_udar + c_naves)
    }

    // Uses the same 1 / 0.75 / 0.5 pattern over four skills each, so all three coefficients share
    // one scale and can be compared directly.
    val coef_half: Float get() {
        return c_naves + c_pas + c_videnie_polya + c_dalny_udar +
                0.75f * (c_udar + c_rabotosposobnost + c_dribling + c_otbor) +
                0.5f * (c_vibor_poz + c_opeka + c_mosch + c_head)
    }

    // Like the other two coefficients, this one reaches 9 times the common value when all skills
    // it uses are equal.
    val coef_forward: Float get() {
        return c_dribling + c_vibor_poz + c_head + c_udar +
                0.75f * (c_dalny_udar + c_mosch + c_videnie_polya + c_pas) +
                0.5f * (c_rabotosposobnost + c_naves + c_opeka + c_otbor)
    }

    // Multiplies the three condition values as Int and only then divides by a float. For example,
    // fiza 90, form 80 and moral 100 give 720000 / 1000000 = 0.72; all three at 100 give 1.0.
    val proc: Float get() {
        return fiza * form * moral / 1_000_000f
    }

    // Rounds to one decimal place. realLevel 55.3 with proc 0.72 gives 39.816, times 10 is 398.16,
    // Math.round gives 398, and the result is 39.8.
    fun getCurrentRealLevel() : Float{ return Math.round(realLevel * proc * 10) / 10f }

    val header: String get() { return "#$number $name" }

    // Each label is followed directly by its value, so any colon or space between them has to come
    // from the string resource; only the ", " between items is added here.
    fun getCommentLong(context : Context) : String{
        val sb = StringBuilder()
        sb.append(context.getString(R.string.tal)).append(talent)
        sb.append(", ").append(context.getString(R.string.age_short)).append(age)
        sb.append(", ").append(context.getString(R.string.real_level_short)).append(realLevel)
        sb.append(", ").append(context.getString(R.string.curr_real_level)).append(getCurrentRealLevel())
        sb.append(", ").append(context.getString(R.string.phys)).append(fiza)
        sb.append(", ").append(context.getString(R.string.form_short)).append(form)
        sb.append(", ").append(context.getString(R.string.moral_short)).append(moral)

        return sb.toString()
    }

    fun getCommentShort(context : Context) : String{
        val sb = StringBuilder()
        sb.append(context.getString(R.string.real_level_short)).append(realLevel)
        sb.append(", ").append(context.getString(R.string.curr_real_level)).append(getCurrentRealLevel())
        sb.append(", ").append(context.getString(R.string.phys)).append(fiza)
        sb.append(", ").append(context.getString(R.string.form_short)).append(form)
        sb.append(", ").append(context.getString(R.string.moral_short)).append(moral)

        return sb.toString()
    }

    // Here and in the penalty, corner, shtrafn, skills1 and contract variants, the skill label is
    // appended without a leading ", ", so any separation after the previous value depends on the
    // resource text.
    fun getCommentLeadership(context : Context) : String{
        val sb = StringBuilder()
        sb.append(context.getString(R.string.real_level_short)).append(realLevel)
        sb.append(", ").append(context.getString(R.string.curr_real_level)).append(getCurrentRealLevel())
        sb.append(context.getString(R.string.leadership)).append(c_liderstvo)
        return sb.toString()
    }

    fun getCommentPenalty(context: Context) : String{
        val sb = StringBuilder()
        sb.append(context.getString(R.string.real_level_short)).append(realLevel)
        sb.append(", ").append(context.getString(R.string.curr_real_level)).append(getCurrentRealLevel())
        sb.append(context.getString(R.string.penalty)).append(c_penalty)
        return sb.toString()
    }

    fun getCommentCorner(context: Context) : String{
        val sb = StringBuilder()
        sb.append(context.getString(R.string.real_level_short)).append(realLevel)
        sb.append(", ").append(context.getString(R.string.curr_real_level)).append(getCurrentRealLevel())
        sb.append(context.getString(R.string.corner_kick)).append(c_uglovie)
        return sb.toString()
    }

    fun getCommentShtrafn(context: Context) : String{
        val sb = StringBuilder()
        sb.append(context.getString(R.string.real_level_short)).append(realLevel)
        sb.append(", ").append(context.getString(R.string.curr_real_level)).append(getCurrentRealLevel())
        sb.append(context.getString(R.string.penalty_kicks_colon)).append(c_shtrafnie)
        return sb.toString()
    }

    fun getCommentSkills1(context: Context) : String{
        val sb = StringBuilder()
        sb.append(context.getString(R.string.real_level_short)).append(realLevel)
        sb.append(", ").append(context.getString(R.string.curr_real_level)).append(getCurrentRealLevel())
        sb.append(context.getString(R.string.pass)).append(c_pas)
        sb.append(context.getString(R.string.canopy)).append(c_naves)
        sb.append(context.getString(R.string.long_shot)).append(c_dalny_udar)
        return sb.toString()
    }

    // Adds a literal "$" after the salary and does not include the current real level.
    fun getCommentContract(context: Context) : String{
        val sb = StringBuilder()
        sb.append(context.getString(R.string.tal)).append(talent)
        sb.append(", ").append(context.getString(R.string.age_short)).append(age)
        sb.append(", ").append(context.getString(R.string.real_level_short)).append(realLevel)
        sb.append(context.getString(R.string.contract_colon)).append(contract)
        sb.append(context.getString(R.string.salary_colon)).append(salary).append("$")
        return sb.toString()
    }

    // Only the price part is wrapped in <b> and </b>, so the result contains HTML markup, unlike
    // the other comment builders.
    fun getCommentTransfer(context: Context) : String{
        val sb = StringBuilder()
        sb.append("<b>").append(context.getString(R.string.price_on_transfer)).append(tlPrice)
        sb.append("</b>").append(context.getString(R.string.tal)).append(talent)
        sb.append(", ").append(context.getString(R.string.age_short)).append(age)
        sb.append(", ").append(context.getString(R.string.real_level_short)).append(realLevel)
        sb.append(", ").append(context.getString(R.string.curr_real_level)).append(getCurrentRealLevel())
        return sb.toString()
    }

    // A player with id 15, number 7 and no name prints as "[15] #7 null".
    override fun toString(): String {
        return "[$id] $header"
    }

    // Compares most scalar fields by value, but compares position and country by reference. team,
    // schoolName, the c_* skills, the skill colors and the disqualification and stat lists take no
    // part in the comparison.
    override fun equals(obj: Any?): Boolean {
        if (this === obj)
            return true
        if (obj !is Player)
            return false
        return (
                id == obj.id
                        && number == obj.number
                        && name == obj.name
                        && position === obj.position
                        && country === obj.country
                        && age == obj.age
                        && talent == obj.talent
                        && realLevel == obj.realLevel
                        && contract == obj.contract
                        && salary == obj.salary
                        && nom1 == obj.nom1
                        && nom2 == obj.nom2
                        && tlPrice == obj.tlPrice
                        && fiza == obj.fiza
                        && form == obj.form
                        && moral == obj.moral
                        && games == obj.games
                        && goals == obj.goals
                        && averageRating == obj.averageRating
                        && redCards == obj.redCards
                        && yellowCards == obj.yellowCards
                        && stat_travm == obj.stat_travm
                        && isStat_is_pension == obj.isStat_is_pension
                        && stat_is_contract == obj.stat_is_contract
                        && stat_nat_team == obj.stat_nat_team
                        && stat_transf == obj.stat_transf
                        && isFiring == obj.isFiring
                        && tl_price == obj.tl_price
                        && stat_is_diskv == obj.stat_is_diskv
                )
    }

    // Mixes a subset of the fields that equals compares, which keeps equal players hashing alike.
    // Any field added here must also be compared in equals.
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + number
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + age
        result = 31 * result + talent
        result = 31 * result + realLevel.hashCode()
        result = 31 * result + fiza
        result = 31 * result + form
        result = 31 * result + moral
        return result
    }

    // Returns the offered term in element 0 and the offered salary in element 1. Both are read
    // from column 1 of table rows 1 and 2 in the server's contract page.
    @Throws(IOException::class, DoesntWantNewContractException::class, ContractSigningCurrentlyProhibitedException::class)
    fun viewContract(sessionData: SessionData): IntArray {
        val response = CydatraClient2.executeRequest(sessionData, "/load/team/contract/view_contract.php", HttpMethod.Post,
                KeyValuePair("id", id.toString()),
                KeyValuePair("type", "0"))

        // An empty reply is treated as an expired session, not as a parse failure.
        if (TextUtils.isEmpty(response)) {
            throw SessionTimeoutException()
        }

        // Known refusal messages are checked before parsing and mapped to their own exceptions,
        // because those pages have no contract table.
        if (response.contains("не хочет сейчас заключать новый контракт")) {
            throw DoesntWantNewContractException()
        }

        if (response.contains("Подписание контрактов в данный момент запрещено")) {
            throw ContractSigningCurrentlyProhibitedException()
        }

        // Cleaning keeps only simple text tags plus table, tr and td, so the later code can index
        // rows and cells without other markup getting in the way.
        val cleanedS = Jsoup.clean(response, Safelist.simpleText().addTags("table", "tr", "td"))
        val rows = Jsoup.parse(cleanedS).getElementsByTag("tr")
        // Only logs the raw reply. Parsing still goes ahead, and a table that is too short ends in
        // the IndexOutOfBoundsException handler below.
        if (rows.size < 2) {
            Log.d("Player.viewContract", response)
        }
        try {
            val result = IntArray(2)
            val termCell = rows[1].child(1).text()
            val termString = termCell.replace(" ИД", "")
            // The salary cell loses its " $" suffix before parsing; "1500 $" becomes "1500" and
            // then 1500. A cell that is still not numeric throws NumberFormatException, which is
            // not caught here.
            val salaryCell = rows[2].child(1).text()
            val salaryString = salaryCell.replace(" $", "")
            result[0] = Integer.parseInt(termString)
            result[1] = Integer.parseInt(salaryString)
            return result
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("$response\n---\n$cleanedS")
        }

    }

    // Sends the chosen term as srok2 and the salary as money2, with the same id and type as
    // viewContract. Returns the server's reply reduced to simple text.
    @Throws(IOException::class)
    fun signContract(sessionData: SessionData, term: Int, salary: Int): String {
        val response = CydatraClient2.executeRequest(sessionData, "/load/team/contract/write_contract.php", HttpMethod.Post,
                KeyValuePair("id", id.toString()),
                KeyValuePair("type", "0"),
                KeyValuePair("srok2", term.toString()),
                KeyValuePair("money2", salary.toString()))
        return Jsoup.clean(response, Safelist.simpleText())
    }

    // A reply that lacks the expected marker text is treated as a refusal. Its cleaned text is
    // passed to the thrown PlayerFireException so it can be shown to the user.
    @Throws(IOException::class, PlayerFireException::class)
    fun fire(sessionData: SessionData): String {
        val response = CydatraClient2.executeRequest(sessionData, "/load/team/contract/smart_money.php", HttpMethod.Post,
                KeyValuePair("id", id.toString()),
                KeyValuePair("type", "0"))

        if (!response.contains("Условия ")) {
            throw PlayerFireException(Jsoup.clean(response, Safelist.simpleText()))
        }

        // Also keeps br and p so line structure inside cells survives cleaning. With fewer than
        // three rows the loop below does not run and an empty string is returned.
        val cleanedS = Jsoup.clean(response, Safelist.simpleText().addTags("table", "tr", "td", "br", "p"))
        val rows = Jsoup.parse(cleanedS).getElementsByTag("tr")
        val builder = StringBuilder()
        // the first and the last rows are skipped
        for (i in 1 until rows.size - 1) {
            builder.append(rows[i].text()).append("\n")
        }
        return builder.toString()
    }

    @Throws(IOException::class)
    fun fire2(sessionData: SessionData): String {
        val response = CydatraClient2.executeRequest(sessionData, "/load/team/contract/breaking_contract.php", HttpMethod.Post,
                KeyValuePair("id", id.toString()),
                KeyValuePair("type", "0"))
        // Bold tags are removed and "&gt;" is turned back into ">" after cleaning, so the result
        // is plain text.
        return Jsoup.clean(response, Safelist.simpleText()).replace("&gt;", ">").replace("<b>", "").replace("</b>", "")
    }

    // Sends this player's id as "player" and the given value as "morale", then returns the reply
    // as simple text.
    @Throws(IOException::class)
    fun giveAward(sessionData: SessionData, moral: Int): String {
        val response = CydatraClient2.executeRequest(sessionData, "/load/user/send_raising_morale.php", HttpMethod.Post,
                KeyValuePair("player", id.toString()),
                KeyValuePair("morale", moral.toString()))
        return Jsoup.clean(response, Safelist.simpleText())
    }

    companion object {

        // Comments
        const val COMMENT_SHORT = -1
        const val COMMENT_LONG = 0
        const val COMMENT_LEADERSHIP = 1
        const val COMMENT_PENALTY = 2
        const val COMMENT_SHTRAFN = 3
        const val COMMENT_CORNER = 4
        const val COMMENT_PAS = 5
        const val COMMENT_CONTRACT = 6
        const val COMMENT_TRANSFER = 7

        /**
         * Values stored in stat_nat_team: positive means a key team, negative a spare team, 0
         * none.
         */
        const val STAT_NAT_TEAM_NATIONAL_KEY_TEAM = 1
        const val STAT_NAT_TEAM_JUNIOR_KEY_TEAM = 2
        const val STAT_NAT_TEAM_NULL = 0
        const val STAT_NAT_TEAM_NATIONAL_SPARE_TEAM = -1
        const val STAT_NAT_TEAM_JUNIOR_SPARE_TEAM = -2

        /**
         * Values stored in stat_transf. The numbers do not follow the order of meaning (private
         * auction is 1, available is 2), so compare against the constants rather than by range.
         */
        const val STAT_TRANSF_NOT_AVAILABLE = -1
        const val STAT_TRANSF_NEUTRAL = 0
        const val STAT_TRANSF_AVAILABLE = 2
        const val STAT_TRANSF_PRIVATE_AUCTION = 1
        const val STAT_TRANSF_OPEN_AUCTION = 3

        /**
         * Fixes the serialization stream version, so a change to the fields has to stay compatible
         * with data already serialized under this value.
         */
        private const val serialVersionUID = 1L

        /**
         * Fetches the player with a GET request and builds a Player from the reply by position.
         * Index 0 of the split reply is not read.
         */
        @JvmStatic
        @Throws(IOException::class, WrongPlayerIDException::class)
        fun loadPlayer(sessionData: SessionData, id: Int): Player {
            val response: String = CydatraClient2.executeRequest(sessionData, "/api/playerinfo.php", HttpMethod.Get,
                    KeyValuePair("id", id.toString()))
            // fields are separated by a single backslash
            val s = response.split("\\\\".toRegex())

            // Only a reply with no separator at all is rejected here. A shorter field list throws
            // IndexOutOfBoundsException from the indexing below, and a non-numeric field throws
            // NumberFormatException; neither is caught, except in the country step.
            if (s.size > 1) {
                val player = Player()
                player.id = id
                player.number = s[1].toInt()
                player.name = s[2]
                player.position = Position.forName(s[3])
                // NULL is the fallback. It stays if the index is out of range or, through the
                // catch, if the field is not a number or is negative.
                player.country = Country.NULL
                try {
                    val c = Country.values()
                    val idx = s[4].toInt()
                    if (idx < c.size) {
                        player.country = c[idx]
                    }
                } catch (e : Exception) {
                    Timber.e(e,"Exception")
                }

                // An empty team name or one of the two placeholder values gives TeamNull(0).
                // Otherwise s[6] is the team id and s[5] its title.
                player.team = if (TextUtils.isEmpty(s[5]) || s[5] == "Нет команды" || s[5] == "?")
                    TeamNull(0)
                else
                    TeamTitle(s[6].toInt(), s[5])
                player.age = s[7].toInt()
                player.talent = s[8].toInt()
                player.realLevel = s[9].toFloat()
                player.contract = s[10].toInt()
                player.salary = s[11].toInt()
                player.nom1 = s[12].toInt()
                player.nom2 = s[13].toInt()
                player.fiza = s[14].toInt()
                player.form = s[15].toInt()
                player.moral = s[16].toInt()
                player.games = s[17].toInt()
                player.goals = s[18].toInt()
                player.averageRating = s[19].toFloat()
                player.redCards = s[20].toInt()
                player.yellowCards = s[21].toInt()
                player.schoolName = s[22]
                player.c_naves = s[23].toInt()
                player.c_dribling = s[24].toInt()
                player.c_head = s[25].toInt()
                player.c_dalny_udar = s[26].toInt()
                player.c_udar = s[27].toInt()
                player.c_opeka = s[28].toInt()
                player.c_pas = s[29].toInt()
                player.c_penalty = s[30].toInt()
                player.c_shtrafnie = s[31].toInt()
                player.c_uglovie = s[32].toInt()
                player.c_otbor = s[33].toInt()
                player.c_tehnika = s[34].toInt()
                player.c_vibor_poz = s[35].toInt()
                player.c_rabotosposobnost = s[36].toInt()
                player.c_skorost = s[37].toInt()
                player.c_mosch = s[38].toInt()
                player.c_vinoslivost = s[39].toInt()
                player.c_videnie_polya = s[40].toInt()
                player.c_konrol_myacha = s[41].toInt()
                player.c_liderstvo = s[42].toInt()
                player.c_goalkeeper_vibor_poz = s[43].toInt()
                player.c_goalkeeper_reakcia = s[44].toInt()
                player.c_goalkeeper_igra_na_vihodah = s[45].toInt()
                player.c_goalkeeper_igra_rukami = s[46].toInt()
                player.stat_travm = s[47].toInt()
                // Both flags are true only for the exact value 1; any other number reads as false.
                player.isStat_is_pension = s[48].toInt() == 1
                player.stat_is_contract = s[49].toInt() == 1
                player.stat_nat_team = s[50].toInt()

                // "type:days" pairs separated by ';', or "0" when there are none
                var tmpString = s[51]
                // The flag is set as soon as the field is not "0", even if every entry is later
                // skipped.
                if (tmpString != "0") {
                    val arr = tmpString.split(";")
                    player.setDisqualifications(LinkedHashMap())
                    player.stat_is_diskv = true
                    for (anArr in arr) {
                        val arrInside = anArr.split(":")
                        // Entries whose type GameTypeHelper does not recognize are skipped. A
                        // recognized type with no ":days" part throws IndexOutOfBoundsException.
                        val tid = GameTypeHelper.forName(arrInside[0])
                        if (tid != null)
                            player.addDisqualification(tid, Integer.parseInt(arrInside[1]))
                    }
                }

                tmpString = s[52]
                // The list is always set, empty when the field is "0", so statPlus is non-null on
                // any player returned from here. Values are ';'-separated integers, so "3;7" gives
                // [3, 7].
                player.setStatPlus(ArrayList())
                if (tmpString != "0") {
                    for (st in tmpString.split(";")) {
                        player.statPlus?.add(st.toInt())
                    }
                }

                tmpString = s[53]
                // Parsed in the same way as statPlus, from the next field.
                player.setStatMinus(ArrayList())
                if (tmpString != "0") {
                    for (st in tmpString.split(";")) {
                        player.statMinus?.add(st.toInt())
                    }
                }

                // The last three fields fill stat_transf, isFiring (true only for 1) and tl_price.
                // tl_price is a separate field from tlPrice, which this loader never sets.
                player.stat_transf = s[54].toInt()
                player.isFiring = s[55].toInt() == 1
                player.tl_price = s[56].toInt()

                return player
            } else {
                throw WrongPlayerIDException()
            }
        }
    }
}
