/*
 * Holds one match report for two sides and builds it from the text response of
 * "/api/match_report.php". The response is split on "<br>" into a general section and one section
 * per side, and each section is split on a literal two-backslash delimiter into positional fields.
 * For each side the loaders parse the starting lineup and the bench first, because the goal,
 * substitution, warning and injury parsers resolve player IDs only against those two arrays. The
 * two loaders differ: the league loader sends nat in the request and may use the team cache, while
 * the cup loader omits nat and always loads teams directly. Date parsing shares SimpleDateFormat
 * instances, so it runs under a lock.
 */
package ru.cydatra.android.model.match.report

import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.cache.team.TeamCache
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.WrongPlayerIDException
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle

import timber.log.Timber

/**
 * Отчет о матче.
 */
class MatchReport : Serializable {
    /**
     * Match ID as passed to the loader, not read from the response.
     */
    var id: Int = 0
    /**
     * Set from the league loader's argument, or by index into Nat.entries in the cup loader.
     */
    var nat: Nat? = null
    var day: Int = 0
    var season: Int = 0
    var isShow: Boolean = false
    /**
     * Raw score field, such as "2:1"; the loaders also split it on ":" to fill each side's
     * Statistics.goals.
     */
    var result: String? = null
    /**
     * Normalised by formatDate to "dd.MM.yyyy", or kept unchanged when neither input pattern
     * parses it.
     */
    var date: String? = null
    var name: String? = null
    var stadium: String? = null
    var videoURL: String? = null

    /**
     * Side 1 fields come from the second "<br>" section of the response.
     */
    var team1: TeamTitle? = null
    var manager1: ManagerTitle? = null
    /**
     * Slots can be null when a player ID resolves neither in the team roster nor through
     * Player.loadPlayer.
     */
    var composition1: Array<Player?>? = null
    /**
     * Empty array when the bench field is blank or "0".
     */
    var replaces1: Array<Player?>? = null
    var statistics1: Statistics? = null
    var realLevel1: RealLevel? = null
    /**
     * Built by parseRealLevelCurrent, so its average is always 0.0f.
     */
    var realLevelCurrent1: RealLevel? = null
    var playerGoals1: Array<PlayerSpecial.PlayerGoal?>? = null
    var playerReplace1: Array<PlayerSpecial.PlayerReplace?>? = null
    var playerWarn1: Array<PlayerSpecial.PlayerWarn?>? = null
    var playerInjury1: Array<PlayerSpecial.PlayerInjury?>? = null
    /**
     * Both loaders always set this to an empty array.
     */
    var playerAssist1: Array<PlayerSpecial.PlayerAssist?>? = null

    /**
     * Side 2 fields mirror side 1 and come from the third "<br>" section.
     */
    var team2: TeamTitle? = null
    var manager2: ManagerTitle? = null
    var composition2: Array<Player?>? = null
    var replaces2: Array<Player?>? = null
    var statistics2: Statistics? = null
    var realLevel2: RealLevel? = null
    var realLevelCurrent2: RealLevel? = null
    var playerGoals2: Array<PlayerSpecial.PlayerGoal?>? = null
    var playerReplace2: Array<PlayerSpecial.PlayerReplace?>? = null
    var playerWarn2: Array<PlayerSpecial.PlayerWarn?>? = null
    var playerInjury2: Array<PlayerSpecial.PlayerInjury?>? = null
    var playerAssist2: Array<PlayerSpecial.PlayerAssist?>? = null

    /**
     * Returns name unchanged.
     */
    val championship: String?
        get() = name

    /**
     * Проверить список игроков.
     *
     * @return результат проверки
     */
    fun isSpecialPlayersEmpty(): Boolean {
        // A null array makes its `?.isEmpty() == true` false, so this is true only when all eight
        // arrays are non-null and empty. The injury arrays are not checked, so a report with only
        // injuries still counts as empty.
        return playerGoals1?.isEmpty() == true && playerGoals2?.isEmpty() == true &&
                playerAssist1?.isEmpty() == true && playerAssist2?.isEmpty() == true &&
                playerReplace1?.isEmpty() == true && playerReplace2?.isEmpty() == true &&
                playerWarn1?.isEmpty() == true && playerWarn2?.isEmpty() == true
    }

    /**
     * Найти игрока по ID первой команды.
     *
     * @param id ID игрока
     * @return игрок (NULL - если игрок не был в составе команды в данном матче)
     */
    fun findPlayerById1(id: Int): Player? {
        // The lineup is searched first and the bench only on a miss; null slots never match
        // because `it?.id` is then null. Returns null when both arrays are null.
        var player: Player? = composition1?.find { it?.id == id }
        if (player == null) {
            player = replaces1?.find { it?.id == id }
        }
        return player
    }

    /**
     * Найти игрока по ID второй команды.
     *
     * @param id ID игрока
     * @return игрок (NULL - если игрок не был в составе команды в данном матче)
     */
    fun findPlayerById2(id: Int): Player? {
        // Same lookup as findPlayerById1, against side 2's lineup and bench.
        var player: Player? = composition2?.find { it?.id == id }
        if (player == null) {
            player = replaces2?.find { it?.id == id }
        }
        return player
    }

    /**
     * Five position levels and an average, filled in order from a semicolon-separated string by
     * parseRealLevel or parseRealLevelCurrent.
     */
    data class RealLevel (
        @JvmField var goalkeepers: Float,
        @JvmField var defenedrs: Float,
        @JvmField var midfielders: Float,
        @JvmField var forwards: Float,
        @JvmField var average: Float,
    ) : Serializable {
        companion object {
            /**
             * A fixed serialVersionUID keeps Java serialization from deriving one from the class
             * shape.
             */
            private const val serialVersionUID: Long = 1
        }
    }

    /**
     * Statistics.goals comes from the score, and the other ten fields come in order from the
     * side's statistics string.
     */
    data class Statistics (
        @JvmField var goals: Int,
        @JvmField var hits: Int,
        @JvmField var hitsTarget: Int,
        @JvmField var penalties: Int,
        @JvmField var offsides: Int,
        @JvmField var corners: Int,
        @JvmField var volleys: Int,
        @JvmField var passes: Int,
        @JvmField var accuratePasses: Int,
        @JvmField var ballHandling: Int,
        @JvmField var violations: Int,
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * SimpleDateFormat is not thread-safe, so these three shared instances are used only
         * inside the synchronized formatDate.
         */
        private val dateFormatIn2Digit = SimpleDateFormat("d.M.yy", Locale.getDefault())
        private val dateFormatIn4Digit = SimpleDateFormat("d.M.yyyy", Locale.getDefault())
        private val dateFormatOut = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        /**
         * Converts the date field to "dd.MM.yyyy"; for example "1.8.25" parses with the two-digit
         * pattern and comes out as "01.08.2025".
         */
        @Synchronized
        internal fun formatDate(rawDate: String): String {
            Timber.d("MatchReport formatDate: raw='$rawDate'")
            // Blank input is returned as is, before either parse is attempted.
            if (rawDate.isBlank()) return rawDate
            // Сначала пробуем 2-значный год, например "1.8.25"
            try {
                // parse(String) reads from the start of the text and throws ParseException when it
                // cannot; the broad catch turns any failure into a fall-through to the next
                // pattern.
                val parsed = dateFormatIn2Digit.parse(rawDate)
                if (parsed != null) {
                    val result = dateFormatOut.format(parsed)
                    Timber.d("MatchReport formatDate: parsed with 2-digit year -> '$result'")
                    return result
                }
            } catch (e: Exception) {
                Timber.d("MatchReport formatDate: 2-digit parse failed: ${e.message}")
            }
            // Затем пробуем 4-значный год, например "1.8.2025"
            try {
                // Reached only when the two-digit pattern threw or returned null.
                val parsed = dateFormatIn4Digit.parse(rawDate)
                if (parsed != null) {
                    val result = dateFormatOut.format(parsed)
                    Timber.d("MatchReport formatDate: parsed with 4-digit year -> '$result'")
                    return result
                }
            } catch (e: Exception) {
                Timber.d("MatchReport formatDate: 4-digit parse failed: ${e.message}")
            }
            Timber.w("MatchReport formatDate: could not parse '$rawDate', returning as-is")
            // Unparseable input is stored unchanged rather than failing the whole report load.
            return rawDate
        }

        /**
         * Найти игрока по ID в списке.
         *
         * @param id ID игрока
         * @param composition состав
         * @param replaces запасные
         * @return игрок (NULL - не найден)
         */
        @JvmStatic
        fun findPlayer(id: Int, composition: Array<Player?>, replaces: Array<Player?>): Player? {
            // Same lineup-then-bench lookup as the instance finders, but on the arrays passed in.
            // The event parsers call it before those arrays are stored on the report, and a miss
            // leaves a null player in the event.
            var player: Player? = composition.find { it?.id == id }
            if (player == null) {
                player = replaces.find { it?.id == id }
            }
            return player
        }

        /**
         * Загрузить отчет о матче.
         *
         * @param sessionData данные авторизации пользователя
         * @param cache кэш команд
         * @param id ID матча
         * @param nat чемпионат
         * @param mode значение параметра sparring запроса
         * @return отчет о матче
         * @throws IOException в случае ошибки загрузки
         * @throws MatchLoadException в случае ошибки данных
         */
        @JvmStatic
        @Throws(IOException::class, MatchLoadException::class)
        fun loadMatchReport(sessionData: SessionData, cache: TeamCache, id: Int, nat: Nat, mode: Int): MatchReport {
            // Sends the match ID, the ordinal of nat and the sparring mode as GET parameters;
            // network failures surface as IOException.
            val values: String = CydatraClient2.executeRequest(sessionData, "/api/match_report.php", HttpMethod.Get,
                    KeyValuePair("id", id.toString()), KeyValuePair("nat", nat.ordinal.toString()),
                    KeyValuePair("sparring", mode.toString()))

            // An empty response or a literal "0" means no report; error code 0. Code 1 is used for
            // a missing team and code 2 for a zero player ID.
            if (ModelUtils.isEmpty(values) || values == "0") throw MatchLoadException(0)

            // Sections: tok[0] is general info, tok[1] is side 1, tok[2] is side 2. A response
            // with fewer sections throws IndexOutOfBoundsException, not MatchLoadException.
            val tok = values.split("<br>")
            // Fields 0 and 1 of the general section are not read; fields 2 to 9 fill the
            // properties below in order.
            val info = tok[0].split("\\\\")

            // Debug: log raw values before parsing
            Timber.d("MatchReport loadMatchReport: values0 size=${info.size}")
            // Logs every raw field with its index, which helps when a positional index shifts.
            info.forEachIndexed { idx, v -> Timber.d("MatchReport loadMatchReport: values0[$idx]='$v'") }

            // Загружаем Общую информацию.
            val report = MatchReport()
            report.id = id
            report.nat = nat
            // toInt throws NumberFormatException on a non-numeric day; the same holds for season.
            report.day = info[2].toInt()
            report.season = info[3].toInt()
            // Only the exact string "1" sets the flag; any other value clears it.
            report.isShow = (info[4] == "1")
            report.result = info[5]
            // Holds both sides' goals despite the name. For "2:1", goals1[0] = "2" goes to side
            // 1's statistics and goals1[1] = "1" to side 2's.
            val goals1 = info[5].split(":")
            // The stored date is normalised; the raw field is only logged inside formatDate.
            report.date = formatDate(info[6])
            report.name = info[7]
            report.stadium = info[8]
            report.videoURL = info[9]

            // Получаем основную информацию о первой команде.
            val desc1 = tok[1].split("\\\\")
            // Field 0 of the side section is the team ID. NoTeamException becomes
            // MatchLoadException(1), and any other exception passes through unchanged.
            report.team1 = try {
                // While CydatraApplication.isLanguageChanged is set, the overload without the
                // cache is called.
                if (CydatraApplication.isLanguageChanged) Team.loadTeam(sessionData, desc1[0].toInt()) else Team.loadTeam(sessionData, cache, desc1[0].toInt())
            } catch (e: NoTeamException) {
                throw MatchLoadException(1)
            }
            // A manager ID of "0" yields ManagerNull(0); otherwise field 1 is the ID and field 2
            // the title.
            report.manager1 = if (desc1[1] == "0") ManagerNull(0) else ManagerTitle(desc1[1].toInt(), desc1[2])

            // Обработка составов первой команды.
            report.composition1 = parseComposition(sessionData, desc1[3], report.team1 as Team)
            // Fields 3 and 4 are the lineup and the bench. They are parsed before the event fields
            // 8 to 11, whose player IDs are looked up only in these two arrays, so the `!!` below
            // relies on both being set.
            report.replaces1 = parseReplaces(sessionData, desc1[4], report.team1 as Team)

            // Статистика первой команды.
            report.statistics1 = parseStatistics(desc1[5], goals1[0].toInt())

            // Реальный уровень первой команды.
            report.realLevel1 = parseRealLevel(desc1[6])

            // Текущий реальный уровень первой команды.
            report.realLevelCurrent1 = parseRealLevelCurrent(desc1[7])

            // Голы первой команды.
            report.playerGoals1 = parsePlayerGoals(desc1[8], report.composition1!!, report.replaces1!!)

            // Замены первой команды.
            report.playerReplace1 = parsePlayerReplaces(desc1[9], report.composition1!!, report.replaces1!!)

            // Предупреждения первой команды.
            report.playerWarn1 = parsePlayerWarns(desc1[10], report.composition1!!, report.replaces1!!)

            // Травмы первой команды.
            report.playerInjury1 = parsePlayerInjuries(desc1[11], report.composition1!!, report.replaces1!!)

            // Голевые передачи отсутствуют.
            report.playerAssist1 = emptyArray()

            // Получаем основную информацию
            val desc2 = tok[2].split("\\\\")
            // Side 2 uses the same field layout as side 1.
            report.team2 = try {
                // Team 2 bypasses the cache while the language-changed flag is set, just as team 1
                // above does.
                if (CydatraApplication.isLanguageChanged) Team.loadTeam(sessionData, desc2[0].toInt()) else Team.loadTeam(sessionData, cache, desc2[0].toInt())
            } catch (e: NoTeamException) {
                // Same error code as a missing side 1 team, so the caller cannot tell which side
                // failed.
                throw MatchLoadException(1)
            }
            // Same manager rule as side 1: "0" yields ManagerNull(0).
            report.manager2 = if (desc2[1] == "0") ManagerNull(0) else ManagerTitle(desc2[1].toInt(), desc2[2])

            // Обработка составов второй команды.
            report.composition2 = parseComposition(sessionData, desc2[3], report.team2 as Team)
            // As for side 1, both arrays must be set before the event parsers that follow.
            report.replaces2 = parseReplaces(sessionData, desc2[4], report.team2 as Team)

            // Статистика второй команды.
            report.statistics2 = parseStatistics(desc2[5], goals1[1].toInt())

            // Реальный уровень второй команды.
            report.realLevel2 = parseRealLevel(desc2[6])

            // Текущий реальный уровень второй команды.
            report.realLevelCurrent2 = parseRealLevelCurrent(desc2[7])

            // Голы второй команды.
            report.playerGoals2 = parsePlayerGoals(desc2[8], report.composition2!!, report.replaces2!!)

            // Замены второй команды.
            report.playerReplace2 = parsePlayerReplaces(desc2[9], report.composition2!!, report.replaces2!!)

            // Предупреждения второй команды.
            report.playerWarn2 = parsePlayerWarns(desc2[10], report.composition2!!, report.replaces2!!)

            // Травмы второй команды.
            report.playerInjury2 = parsePlayerInjuries(desc2[11], report.composition2!!, report.replaces2!!)

            // Голевые передачи отсутствуют.
            report.playerAssist2 = emptyArray()

            // Every field is filled at this point, with the assist arrays empty.
            return report
        }

        /**
         * Загрузить отчет о матче кубков.
         *
         * @param sessionData данные авторизации пользователя
         * @param id ID матча
         * @param mode значение параметра sparring запроса
         * @param nat индекс ЧФ
         * @return отчет о матче
         * @throws IOException в случае ошибки загрузки
         * @throws MatchLoadException в случае ошибки данных
         */
        @JvmStatic
        @Throws(IOException::class, MatchLoadException::class)
        fun loadMatchReportForCups(sessionData: SessionData, id: Int, mode: Int, nat: Int): MatchReport {
            // Unlike loadMatchReport, nat is not sent; the request carries only the match ID and
            // the sparring mode.
            val values: String = CydatraClient2.executeRequest(sessionData, "/api/match_report.php", HttpMethod.Get,
                    KeyValuePair("id", id.toString()), KeyValuePair("sparring", mode.toString()))

            // Same empty-response rule and error code 0 as the league loader.
            if (ModelUtils.isEmpty(values) || values == "0") throw MatchLoadException(0)

            val tok = values.split("<br>")
            // Same section and field layout as loadMatchReport, so the same indices are read
            // below.
            val info = tok[0].split("\\\\")

            // Debug: log raw values before parsing
            Timber.d("MatchReport loadMatchReportForCups: values0 size=${info.size}")
            // Logs raw fields with their indices, as the league loader does.
            info.forEachIndexed { idx, v -> Timber.d("MatchReport loadMatchReportForCups: values0[$idx]='$v'") }

            // Загружаем Общую информацию.
            val report = MatchReport()
            report.id = id
            // nat is an index into Nat.entries; an out-of-range value throws
            // IndexOutOfBoundsException after the request has already run.
            report.nat = Nat.entries[nat]
            report.day = info[2].toInt()
            report.season = info[3].toInt()
            report.isShow = (info[4] == "1")
            report.result = info[5]
            val goals1 = info[5].split(":")
            report.date = formatDate(info[6])
            report.name = info[7]
            report.stadium = info[8]
            report.videoURL = info[9]

            // Получаем основную информацию о первой команде.
            val desc1 = tok[1].split("\\\\")
            report.team1 = try {
                // The cup loader has no cache parameter, so teams are always loaded directly
                // whatever the language flag.
                Team.loadTeam(sessionData, desc1[0].toInt())
            } catch (e: NoTeamException) {
                // A missing team maps to code 1, as in the league loader.
                throw MatchLoadException(1)
            }
            // Manager rule as in loadMatchReport.
            report.manager1 = if (desc1[1] == "0") ManagerNull(0) else ManagerTitle(desc1[1].toInt(), desc1[2])

            // Обработка составов первой команды.
            report.composition1 = parseComposition(sessionData, desc1[3], report.team1 as Team)
            // Lineup and bench must be parsed before the event lists below.
            report.replaces1 = parseReplaces(sessionData, desc1[4], report.team1 as Team)

            // Статистика первой команды.
            report.statistics1 = parseStatistics(desc1[5], goals1[0].toInt())

            // Реальный уровень первой команды.
            report.realLevel1 = parseRealLevel(desc1[6])

            // Текущий реальный уровень первой команды.
            report.realLevelCurrent1 = parseRealLevelCurrent(desc1[7])

            // Голы первой команды.
            report.playerGoals1 = parsePlayerGoals(desc1[8], report.composition1!!, report.replaces1!!)

            // Замены первой команды.
            report.playerReplace1 = parsePlayerReplaces(desc1[9], report.composition1!!, report.replaces1!!)

            // Предупреждения первой команды.
            report.playerWarn1 = parsePlayerWarns(desc1[10], report.composition1!!, report.replaces1!!)

            // Травмы первой команды.
            report.playerInjury1 = parsePlayerInjuries(desc1[11], report.composition1!!, report.replaces1!!)

            // Голевые передачи отсутствуют.
            report.playerAssist1 = emptyArray()

            // Получаем основную информацию
            val desc2 = tok[2].split("\\\\")
            report.team2 = try {
                // Side 2 also bypasses any cache.
                Team.loadTeam(sessionData, desc2[0].toInt())
            } catch (e: NoTeamException) {
                throw MatchLoadException(1)
            }
            report.manager2 = if (desc2[1] == "0") ManagerNull(0) else ManagerTitle(desc2[1].toInt(), desc2[2])

            // Обработка составов второй команды.
            report.composition2 = parseComposition(sessionData, desc2[3], report.team2 as Team)
            report.replaces2 = parseReplaces(sessionData, desc2[4], report.team2 as Team)

            // Статистика второй команды.
            report.statistics2 = parseStatistics(desc2[5], goals1[1].toInt())

            // Реальный уровень второй команды.
            report.realLevel2 = parseRealLevel(desc2[6])

            // Текущий реальный уровень второй команды.
            report.realLevelCurrent2 = parseRealLevelCurrent(desc2[7])

            // Голы второй команды.
            report.playerGoals2 = parsePlayerGoals(desc2[8], report.composition2!!, report.replaces2!!)

            // Замены второй команды.
            report.playerReplace2 = parsePlayerReplaces(desc2[9], report.composition2!!, report.replaces2!!)

            // Предупреждения второй команды.
            report.playerWarn2 = parsePlayerWarns(desc2[10], report.composition2!!, report.replaces2!!)

            // Травмы второй команды.
            report.playerInjury2 = parsePlayerInjuries(desc2[11], report.composition2!!, report.replaces2!!)

            // Голевые передачи отсутствуют.
            report.playerAssist2 = emptyArray()

            // The assist arrays are left empty here as well.
            return report
        }

        private fun parseComposition(session: SessionData,
                                     compositionStr: String,
                                     team: Team): Array<Player?> {
            // IDs are separated by ";": "101;102" gives two slots. An empty string splits into
            // [""], and toInt then throws NumberFormatException.
            val values = compositionStr.split(";")
            // Shared across lambda calls, but every branch assigns it before it is returned, so no
            // value carries over between slots.
            var player: Player?

            return Array(values.size) {
                val id = values[it].toInt()
                // A zero ID aborts the whole report with MatchLoadException(2) instead of leaving
                // a null slot.
                if (id == 0)
                    throw MatchLoadException(2)
                try {
                    // The team's own roster is checked first. Only on WrongPlayerIDException is
                    // the player fetched with a separate request, and a second failure leaves the
                    // slot null.
                    player = team.findPlayer(id)
                } catch (ignored: WrongPlayerIDException) {
                    player = try {
                        Player.loadPlayer(session, id)
                    } catch (ignored2: WrongPlayerIDException) {
                        null
                    }
                }
                player
            }
        }

        private fun parseReplaces(session: SessionData,
                                     compositionStr: String,
                                     team: Team): Array<Player?> {
            // The bench can be absent: blank text or "0" gives an empty array. The lineup has no
            // such shortcut.
            if (ModelUtils.isEmpty(compositionStr) || compositionStr == "0")
                return emptyArray()

            val values = compositionStr.split(";")
            var player: Player?

            return Array(values.size) {
                // Each bench ID gets the same zero check and roster-then-network lookup as a
                // lineup ID.
                val id = values[it].toInt()
                if (id == 0)
                    throw MatchLoadException(2)
                try {
                    player = team.findPlayer(id)
                } catch (ignored: WrongPlayerIDException) {
                    player = try {
                        Player.loadPlayer(session, id)
                    } catch (ignored2: WrongPlayerIDException) {
                        null
                    }
                }
                player
            }
        }

        internal fun parseStatistics(statisticsStr: String, goals: Int): Statistics {
            // Needs at least ten values, or IndexOutOfBoundsException is thrown; extra values are
            // ignored. For "5;3;0;1;4;2;300;250;55;12", hits is 5 and violations is 12.
            val values = statisticsStr.split(";")
            return Statistics(
                    goals,
                    values[0].toInt(), values[1].toInt(), values[2].toInt(),
                    values[3].toInt(), values[4].toInt(), values[5].toInt(),
                    values[6].toInt(), values[7].toInt(), values[8].toInt(),
                    values[9].toInt())
        }

        internal fun parseRealLevel(realLevelStr: String): RealLevel {
            // Five values in constructor order; toFloat expects a dot as the decimal mark, and
            // "7,5" throws NumberFormatException.
            val values = realLevelStr.split(";")
            return RealLevel(
                    values[0].toFloat(), values[1].toFloat(), values[2].toFloat(),
                    values[3].toFloat(), values[4].toFloat())
        }

        internal fun parseRealLevelCurrent(realLevelStr: String): RealLevel {
            // Only four values are read, any fifth is ignored, and the average is fixed at 0.0f.
            val values = realLevelStr.split(";")
            return RealLevel(
                    values[0].toFloat(), values[1].toFloat(), values[2].toFloat(),
                    values[3].toFloat(), 0.0f)
        }

        internal fun parsePlayerGoals(goalsStr: String,
                                     composition: Array<Player?>,
                                     replaces: Array<Player?>): Array<PlayerSpecial.PlayerGoal?> {
            // "0" means no goals. An empty string is not treated the same way: it splits into one
            // blank entry, and values[1] then throws.
            if (goalsStr == "0") return emptyArray()
            val goals = goalsStr.split(";")
            return Array(goals.size) {
                // Entry layout is int:playerId:text:text. For "12:101:a:b", the player is looked
                // up by 101, "a" and "b" are passed as strings, and 12 is passed last. A colon
                // inside a text part would shift the fields.
                val values = goals[it].split(":")
                PlayerSpecial.PlayerGoal(
                        findPlayer(values[1].toInt(), composition, replaces),
                        values[2],
                        values[3],
                        values[0].toInt())
            }
        }

        internal fun parsePlayerReplaces(replacesStr: String,
                                        composition: Array<Player?>,
                                        replaces: Array<Player?>): Array<PlayerSpecial.PlayerReplace?> {
            // "0" means no substitutions.
            if (replacesStr == "0") return emptyArray()
            val replacesList = replacesStr.split(";")
            return Array(replacesList.size) {
                // Entry layout is int:idA:idB. Both IDs are resolved against the same side's
                // lineup and bench, so either player can be null.
                val values = replacesList[it].split(":")
                PlayerSpecial.PlayerReplace(
                        findPlayer(values[1].toInt(), composition, replaces),
                        findPlayer(values[2].toInt(), composition, replaces),
                        values[0].toInt())
            }
        }

        internal fun parsePlayerWarns(warnsStr: String,
                                     composition: Array<Player?>,
                                     replaces: Array<Player?>): Array<PlayerSpecial.PlayerWarn?> {
            // "0" means no warnings.
            if (warnsStr == "0")
                return emptyArray()
            val warns = warnsStr.split(";")
            return Array(warns.size) {
                val values = warns[it].split(":")
                val player = findPlayer(values[1].toInt(), composition, replaces)
                // 0 - желтая, 1 - красная, 2 - прочие
                val typeOfWarn: Int = if (values[2].equals("Желтая карточка", ignoreCase = true)) 0
                else if (values[2].equals("Красная карточка", ignoreCase = true)) 1
                else
                    2
                // The warning's int comes from the first field, as for goals and substitutions.
                PlayerSpecial.PlayerWarn(player, typeOfWarn, values[0].toInt())
            }
        }

        internal fun parsePlayerInjuries(injuriesStr: String,
                                        composition: Array<Player?>,
                                        replaces: Array<Player?>): Array<PlayerSpecial.PlayerInjury?> {
            // "0" means no injuries.
            if (injuriesStr == "0")
                return emptyArray()
            val injuries = injuriesStr.split(";")
            return Array(injuries.size) {
                val values = injuries[it].split(":")
                // The layout differs from the other event lists: the player ID is field 0, the
                // text is field 1 and the int is field 2.
                PlayerSpecial.PlayerInjury(
                        findPlayer(values[0].toInt(), composition, replaces), values[1],
                        values[2].toInt())
            }
        }
    }
}
