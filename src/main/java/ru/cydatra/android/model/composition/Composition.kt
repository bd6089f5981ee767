/*
 * Holds a match lineup of 11 starters with slot 0 as goalkeeper, 6 reserves, per-slot attack and
 * defense points, per-slot RequestPlayerConfig options, set-piece taker indices, conditional
 * replaces and combinations. It converts that lineup to and from a space-separated CRLF text
 * order, and also into an OrderContentJson. The constructor derives default points from the schema
 * and seeds each slot's options from the position its averaged point maps to. createRequest writes
 * the arrays in a fixed block order, and writeRequest saves that text and appends an XOR-masked
 * device signature. decodeStream reads the same layout back in the same order, resolving ids
 * through the session team; loadRequest feeds it bytes fetched from the server, and
 * uploadCompositionFile posts a saved file and extracts the server message.
 */
package ru.cydatra.android.model.composition

import android.os.Build

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Serializable
import java.nio.charset.Charset
import java.util.LinkedList
import java.util.Locale

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.data.model.composition.CombinationJson
import ru.cydatra.android.data.model.composition.OrderContentJson
import ru.cydatra.android.data.model.composition.OrderMetadata
import ru.cydatra.android.data.model.composition.PlayerOrderJson
import ru.cydatra.android.data.model.composition.ReservePlayerJson
import ru.cydatra.android.data.model.composition.StandardsPlayersJson
import ru.cydatra.android.data.model.composition.SubstituteJson
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.Point
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.composition.combination.Combination
import ru.cydatra.android.model.match.MatchFuture
import ru.cydatra.android.model.match.MatchFutureTraining
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.player.WrongPlayerIDException
import ru.cydatra.android.model.team.WrongTeamNameException

import timber.log.Timber

/**
 * Заявка для игры, включая основу, запасных, стандарты, замены, комбинации.
 *
 *
 * Игрок с индексом 0 всегда вратарь
 */
class Composition(schema: Int = DEFAULT_SCHEMA, style: Int =
        DEFAULT_STYLE, aggression: Int = DEFAULT_AGGRESSION) : Serializable {
    /** название заявки  */
    var name: String? = null

    /** Текущая схема  */
    @JvmField
    var schema: Int

    /** цена билета  */
    var ticket: Int = 40

    /** игроки основы, размер 11  */
    @JvmField
    val players = kotlin.arrayOfNulls<Player>(NUMBER_OF_PLAYERS)
    /** игроки запаса, размер 6  */
    @JvmField
    val playersReplace = kotlin.arrayOfNulls<Player>(NUMBER_OF_PLAYERS_REPLACE)

    /** основные позиции при атаке, размер 11  */
    @JvmField
    var positionsAttack: Array<Point> = ModelUtils.getCoordsAttack(schema)
    /** основные позиции при защите, размер 11  */
    @JvmField
    var positionsDefense: Array<Point> = ModelUtils.getCoordsDefense(schema)

    /** Индекс игрока, который является капитаном  */
    var playerCaptainIndex: Int = -1
    /** Индекс игрока, бьющего пенальти  */
    var playerPenaltyIndex: Int = -1
    /** Индекс игрока, играющего свободные удары  */
    var playerFreeKicksIndex: Int = -1
    /** Индекс игрока, играющего штрафные удары по воротам  */
    var playerPenaltyKicksIndex: Int = -1
    /** Индекс игрока, играющего угловые  */
    var playerCornerKicksIndex: Int = -1

    /** замены  */
    val replaces: LinkedList<Replace> = LinkedList()
    /** список комбинаций  */
    val combinations: LinkedList<Combination> = LinkedList()

    /** Стиль игры  */
    var style: Int = style
        set(style) {
            // The equality check skips reassigning when nothing changes. Any other value is pushed
            // into slots 1 to 10, overwriting per-slot styles set through getPlayerConfig. The
            // property initializer above assigns the backing field directly without running this
            // setter, which matters because playerConfigs is only created later, in init.
            if (field == style) return
            field = style
            // Slot 0, the goalkeeper, is left out, so its config keeps whatever style it already
            // had.
            for (i in 1..10) {
                playerConfigs[i].style = style
            }
        }
    /** Агрессия  */
    var aggression: Int = aggression
        set(aggression) {
            // Same rule as the style setter: on a real change every outfield config in slots 1 to
            // 10 gets the new aggression, replacing individual values.
            if (field == aggression) return
            field = aggression
            for (i in 1..10) {
                playerConfigs[i].aggression = aggression
            }
        }

    /**
     * Настройки игроков
     */
    private val playerConfigs: Array<RequestPlayerConfig>

    /**
     * Runs after the positionsAttack and positionsDefense initializers, because it is declared
     * after them, so both arrays already hold the schema's points when they are read below.
     */
    init {
        this.schema = schema
        // Every slot starts with a fresh RequestPlayerConfig, whose own defaults apply to every
        // option not set below.
        this.playerConfigs = kotlin.Array(NUMBER_OF_PLAYERS) { RequestPlayerConfig() }

        for (i in 0..NUMBER_OF_PLAYERS - 1) {
            // A slot's role comes from the midpoint of its defense and attack points. For example,
            // a slot whose midpoint falls in the midfield area gets the midfielder defaults.
            val position = ModelUtils.getPositionForPoint(ModelUtils
                    .getAveragePoint(positionsDefense[i], positionsAttack[i]))
            when (position) {
                // Defenders get center, both flanks, and short and long passes switched on.
                Position.LD, Position.RD, Position.CD -> {
                    playerConfigs[i].isCenter = true
                    playerConfigs[i].isLeftFlang = true
                    playerConfigs[i].isRightFlang = true
                    playerConfigs[i].isLongPas = true
                    playerConfigs[i].isShortPas = true
                }

                // Midfielders get the defender set plus long kicks and volleys.
                Position.LM, Position.RM, Position.CM -> {
                    playerConfigs[i].isCenter = true
                    playerConfigs[i].isLeftFlang = true
                    playerConfigs[i].isRightFlang = true
                    playerConfigs[i].isLongPas = true
                    playerConfigs[i].isShortPas = true
                    playerConfigs[i].isLongKicks = true
                    playerConfigs[i].isVolley = true
                }

                // Forwards only get free-zone searching. Any other position keeps the
                // RequestPlayerConfig defaults.
                Position.FW -> playerConfigs[i].isSearchFreeZones = true
                else -> {
                }
            }

            // The when above also runs for slot 0 according to its point, but the goalkeeper is
            // not given the team style and aggression here.
            if (i == 0) continue

            // нулевой игрок -- вратарь
            playerConfigs[i].aggression = aggression
            playerConfigs[i].style = style
        }
    }

    /**
     * Hands out the live list, so callers that add or remove entries change what createRequest and
     * toOrderContentJson emit.
     */
    fun getReplacesList(): LinkedList<Replace> {
        return replaces
    }

    fun getCombinationsList(): LinkedList<Combination> {
        return combinations
    }

    /**
     * Returns the backing array itself, so writes through it act like setPlayer.
     */
    fun getPlayers(): Array<Player?> {
        return players
    }

    fun getPlayersReplace(): Array<Player?> {
        return playersReplace
    }

    /**
     * Поиск индекса игрока.
     * @param p игрок, которого надо найти
     * @return индекс или -1, если такого игрока нет
     */
    fun indexOfPlayer(p: Player?): Int {
        // A null argument is reported as not found instead of being compared.
        if (p == null) {
            return -1
        }

        // Matches by id rather than by object identity and returns the first matching slot.
        // decodeStream relies on this to turn ids from a file into slot indices.
        for (i in 0..NUMBER_OF_PLAYERS - 1) {
            if (players.get(i) != null && players.get(i)!!.id == p.id) {
                return i
            }
        }
        return -1
    }

    /**
     * Поиск индекса игрока в запасе.
     * @param p игрок запаса, которого надо найти
     * @return индекс или -1, если такого игрока нет
     */
    fun indexOfReplace(p: Player?): Int {
        if (p == null) {
            return -1
        }

        // Same id lookup as indexOfPlayer, but over the 6 reserve slots. It yields the pToIndex
        // that a Replace stores.
        for (i in 0..NUMBER_OF_PLAYERS_REPLACE - 1) {
            if (playersReplace[i] != null && playersReplace[i]!!.id == p.id) {
                return i
            }
        }
        return -1
    }

    /**
     * Unlike getTextForPlayer, slot 0 is not forced to GK here: every slot's role comes from its
     * averaged point.
     */
    fun getPlayerPosition(playerIndex: Int): Position? {
        Timber.d("getPlayerPosition(); playerIndex = %d", playerIndex)
        Timber.d("getPositionsAttack().length = %d", positionsAttack.size)
        Timber.d("getPositionsDefense().length = %d", positionsDefense.size)

        // Any failure, such as an index outside the position arrays, is logged and turns into a
        // null result instead of propagating.
        try {
            val pAttack = positionsAttack[playerIndex]
            val pDefense = positionsDefense[playerIndex]
            val pAvg = ModelUtils.getAveragePoint(pAttack, pDefense)
            return ModelUtils.getPositionForPoint(pAvg)
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        return null
    }

    fun setPlayer(index: Int, player: Player?) {
        players[index] = player
    }

    fun getPlayer(index: Int): Player? {
        // Only the upper bound is checked, so an index of 11 or more yields null.
        if (players.size > index) {
            return players[index]
        }
        return null
    }

    val playersCount: Int
        get() = players.size

    /**
     * True only when all 11 starting slots hold a player.
     */
    val isPlayersFilled: Boolean
        get() = players.all { it != null }

    /**
     * True when no starting slot holds a player, including right after construction.
     */
    val isPlayersEmpty: Boolean
        get() = players.all { it == null }

    fun getPlayerReplace(index: Int): Player? {
        return playersReplace[index]
    }

    fun setPlayerReplace(index: Int, player: Player?) {
        playersReplace[index] = player
    }

    val playersReplaceCount: Int
        get() = playersReplace.size

    /**
     * Replaces the stored object. Later style or aggression changes still write into it if the
     * position is 1 to 10.
     */
    fun setPlayerConfig(position: Int, p: RequestPlayerConfig) {
        playerConfigs[position] = p
    }

    /**
     * Returns the stored object itself, so edits to it apply directly to what createRequest
     * writes.
     */
    fun getPlayerConfig(position: Int): RequestPlayerConfig {
        return playerConfigs[position]
    }

    /**
     * Поиск игрока-капитана
     * @return игрок с наибольшим лидерством или `null`, если заявка не заполнена
     */
    fun findBestPlayerCaptain(): Player? {
        // Empty slots are skipped. maxByOrNull returns the first player with the highest
        // c_liderstvo and null when all slots are empty. The result is a Player, not an index, so
        // callers must map it back with indexOfPlayer.
        return players.filterNotNull().maxByOrNull { it.c_liderstvo }
    }

    /**
     * Поиск лучшего пенальтиста
     * @return игрок с наибольшим умением бить пенальти или `null`, если заявка не заполнена
     */
    fun findBestPlayerPenalty(): Player? {
        // Same selection as for the captain, ranked by c_penalty.
        return players.filterNotNull().maxByOrNull { it.c_penalty }
    }

    /**
     * Поиск игрока, выполняющего свободные удары
     * @return игрок с наибольшим умением паса или `null`, если заявка не заполнена
     */
    fun findBestPlayerFreeKicks(): Player? {
        // Ranks by c_pas. Ties go to the lowest slot index.
        return players.filterNotNull().maxByOrNull { it.c_pas }
    }

    /**
     * Поиск игрока, выполняющего штрафные удары по воротам
     * @return игрок с наибольшим умением бить штрафные или `null`, если заявка не заполнена
     */
    fun findBestPlayerPenaltyKicks(): Player? {
        // Ranks by c_shtrafnie, with the same empty and tie rules.
        return players.filterNotNull().maxByOrNull { it.c_shtrafnie }
    }

    /**
     * Поиск игрока, играющего угловые
     * @return игрок с наибольшим умением подавать угловые или `null`, если заявка не заполнена
     */
    fun findBestPlayerCornerKicks(): Player? {
        // Ranks by c_uglovie, with the same empty and tie rules.
        return players.filterNotNull().maxByOrNull { it.c_uglovie }
    }


    /**
     * Возвращает текстовое представление игрока с указанным номером.
     * См. метод [.createRequest].
     * @param i номер игрока основы (0 -- 10)
     * @return строка с полной информацией
     *
     * @see .createRequest
     */
    private fun getTextForPlayer(i: Int): StringBuilder {
        // An empty slot yields an empty builder, so the main block then has no line for that slot.
        val sb = StringBuilder()
        val p = this.players[i] ?: return sb

        // Field 0 of the line is the player id, field 1 the position label, fields 2 to 5 the
        // defense and attack coordinates, and fields 6 onward the options.
        sb.append(p.id.toString() + " ")

        // должность игрока
        val position: Position
        // Slot 0 is always labelled GK whatever its points are. The other slots get the role of
        // their averaged point, and that role picks the option layout below.
        if (i == 0) {
            position = Position.GK
        } else {
            val pTmp = ModelUtils.getAveragePoint(positionsDefense[i], positionsAttack[i])
            position = ModelUtils.getPositionForPoint(pTmp)
        }

        sb.append(position.toString() + " ")

        // The points are converted before being written. decodeStream applies the two-float
        // convertPoint overload to the numbers it reads from these fields.
        val defense = ModelUtils.convertPoint(positionsDefense[i])
        val attack = ModelUtils.convertPoint(positionsAttack[i])

        // Locale.US keeps a dot as the decimal separator, so Float.parseFloat in decodeStream can
        // read the value back. Two decimals are kept; for example, 3.5 is written as 3.50.
        sb.append(String.format(Locale.US, "%.2f", defense.x) + " " + String.format(Locale.US,
                "%.2f", defense.y) + " ")

        sb.append(String.format(Locale.US, "%.2f", attack.x) + " " + String
                .format(Locale.US, "%.2f", attack.y) + " ")

        // Each branch writes 15 option columns, fields 6 to 20. Their order must match the field
        // indices that decodeStream reads for the same label.
        val conf = this.playerConfigs[i] // получаем опции игрока
        /*
         * Принцип добавления:
         *      Если опция включена, то цифра 1, иначе 0.
         */

        when (position) {
            // Defender columns: 6 center, 7 left flank, 8 short pass, 9 long pass, 10 placeholder,
            // 11 go back, 12 go forward, 13 marked player number, 14 hold ball, 15 aggression, 16
            // style, 17 placeholder, 18 right flank, 19 pressing, 20 trailing zero.
            Position.LD, Position.RD, Position.CD -> {
                sb.append(if (conf.isCenter) "1 " else "0 ")
                sb.append(if (conf.isLeftFlang) "1 " else "0 ")
                sb.append(if (conf.isShortPas) "1 " else "0 ")
                sb.append(if (conf.isLongPas) "1 " else "0 ")
                sb.append("0 ") // не используется
                sb.append(if (conf.isGoBackSet) "1 " else "0 ")
                sb.append(if (conf.isGoForwardSet) "1 " else "0 ")
                sb.append(conf.markPlayerNumber.toString() + " ")
                sb.append(if (conf.isHoldBall) "1 " else "0 ")
                sb.append(conf.aggression.toString() + " ")
                sb.append(conf.style.toString() + " ")
                sb.append("0 ") // не используется
                sb.append(if (conf.isRightFlang) "1 " else "0 ")
                // The inverted test still writes 1 when active pressing is on and 0 when it is
                // off.
                sb.append(if (!conf.isActivePressing) "0 " else "1 ")
                sb.append("0")
            }
            // Midfielder columns: 6 to 9 as for defenders, 10 long kicks, 11 volley, 12 go back,
            // 13 go forward, 14 hold ball, 15 aggression, 16 style, 17 free zones, 18 right flank,
            // 19 pressing.
            Position.LM, Position.RM, Position.CM -> {
                sb.append(if (conf.isCenter) "1 " else "0 ")
                sb.append(if (conf.isLeftFlang) "1 " else "0 ")
                sb.append(if (conf.isShortPas) "1 " else "0 ")
                sb.append(if (conf.isLongPas) "1 " else "0 ")
                sb.append(if (conf.isLongKicks) "1 " else "0 ")
                sb.append(if (conf.isVolley) "1 " else "0 ")
                sb.append(if (conf.isGoBackSet) "1 " else "0 ")
                sb.append(if (conf.isGoForwardSet) "1 " else "0 ")
                sb.append(if (conf.isHoldBall) "1 " else "0 ")
                sb.append(conf.aggression.toString() + " ")
                sb.append(conf.style.toString() + " ")
                sb.append(if (conf.isSearchFreeZones) "1 " else "0 ")
                sb.append(if (conf.isRightFlang) "1 " else "0 ")
                sb.append(if (!conf.isActivePressing) "0 " else "1 ")
                sb.append("0") // не используется, остается 0
            }
            // Forward columns: 6 long kicks, 8 go back, 9 go forward, 10 hold ball, 11 free zones,
            // 15 aggression, 16 style. All other columns are zero.
            Position.FW -> {
                sb.append(if (conf.isLongKicks)
                    "1 "
                else
                    "0 ")
                sb.append("0 ") // не используется
                sb.append(if (conf.isGoBackSet) "1 " else "0 ")
                sb.append(if (conf.isGoForwardSet) "1 " else "0 ")
                sb.append(if (conf.isHoldBall) "1 " else "0 ")
                sb.append(if (!conf.isSearchFreeZones) "0 " else "1 ")
                sb.append("0 ") // не используется
                sb.append("0 ") // не используется
                sb.append("0 ") // не используется
                sb.append(conf.aggression.toString() + " ")
                sb.append(conf.style.toString() + " ")
                sb.append("0 ") // номер опекаемого игрока не используется
                sb.append("0 ") // не используется, остается 0
                sb.append("0 ") // не используется, остается 0
                sb.append("0") // не используется, остается 0
            }
            // The goalkeeper line carries only its style at field 6, padded with fourteen zeros to
            // the same 15 columns.
            Position.GK -> sb.append(conf.style.toString() + " 0 0 0 0 0 0 0 0 0 0 0 0 0 0")
            else -> throw AssertionError("Cannot happen")
        }
        // The CRLF ends the player line. In the replace block this builder is appended last, so it
        // also ends the replace line.
        sb.append("\r\n")

        return sb
    }

    /**
     * Создание сигнатуры (подписи) заявки.
     *
     * Формат исходной строки:
     * `производитель;модель;номер;адрес;imei;android!`, после чего байты
     * строки складываются по XOR с байтами ключа.
     *
     * @param encoding кодировка
     * @param number номер
     * @param macAddressBytesString адрес устройства
     * @param imeiString IMEI или Device ID
     * @return массив байтов для записи в файл
     * @throws IOException если обнаружены проблемы с записью данных
     */
    @Throws(IOException::class)
    fun createSignature(
            encoding: String,
            number: String,
            macAddressBytesString: String,
            imeiString: String
    ): ByteArray {
        // The text is first encoded into memory in the requested charset, and the bytes are masked
        // afterwards.
        val byteArrayOutputStream = ByteArrayOutputStream()

        // An unknown charset name fails here, before anything is written.
        val repr = Charset.forName(encoding)
        val bosw = OutputStreamWriter(byteArrayOutputStream, repr)

        // use closes the writer even on failure. The explicit flush makes sure every encoded byte
        // reaches the byte array before toByteArray below.
        bosw.use { bosw ->
            bosw.write(Build.MANUFACTURER)
            bosw.write(";")
            bosw.write(Build.MODEL)
            bosw.write(";")
            bosw.write(number)
            bosw.write(";")
            bosw.write(macAddressBytesString)
            bosw.write(";")
            bosw.write(imeiString)
            bosw.write(";android!")
            bosw.flush()
        }
        // These are the plain fields joined by semicolons and ending in ;android!, all in the
        // chosen encoding.
        val a = byteArrayOutputStream.toByteArray()

        val key = "SIGNATURE_KEY_PLACEHOLDER"
        // The key is encoded with the same charset as the text, so both byte sequences come from
        // one encoding.
        val keyA = key.toByteArray(charset(encoding))

        val length = a.size
        val result = ByteArray(length)
        // The key repeats over the text. For example, with a 4-byte key, text byte 5 is combined
        // with key byte 1 (5 % 4). The output has exactly the text's length.
        for (k in 0..length - 1) {
            result[k] = (a[k].toInt() xor keyA[k % keyA.size].toInt()).toByte()
        }
        return result
    }

    /**
     * Запись заявки с сигнатурой в файл.
     *
     * @param f файл для записи
     * @param encoding кодировка для записи текста
     * @param appName название приложения
     * @param appVersion версия приложения
     */
    @Throws(IOException::class)
    fun writeRequest(
            sessionData: SessionData,
            f: File,
            encoding: String,
            number: String,
            macAddressBytesString: String,
            imeiString: String,
            appName: String,
            appVersion: String
    ) {
        // The suffix makes the header read appName-android-version, because createRequest inserts
        // another dash before the version.
        val str = createRequest(appName + "-android", appVersion, sessionData)
        // Opening the file without append truncates any earlier content, so each call starts the
        // file anew.
        val os = OutputStreamWriter(FileOutputStream(f), Charset.forName(encoding))
        os.use { os ->
            os.write(str)
        }

        // сигнатура дописывается в конец файла
        val fos = FileOutputStream(f, true)
        // The signature is appended only after the text writer above has been closed and flushed.
        // It goes in as raw bytes, not through a charset, so it sits after the encoded text
        // unchanged.
        fos.use { fos ->
            fos.write(createSignature(encoding, number, macAddressBytesString, imeiString))
        }
    }

    /**
     * Создание текста заявки.
     *
     * Порядок блоков: строка с названием и версией приложения, название заявки,
     * название команды, цена билета, схема, основа, запасные, стандарты,
     * замены и комбинации. В конце ставится строка `*****`.
     *
     * Тип строки в блоке замен/комбинаций:
     *  * 1 - замена
     *  * 0 - обычная комбинация
     *  * 2 - комбинация с паузой
     *
     * @param appName название приложения
     * @param version версия приложения
     * @return текст заявки
     */
    fun createRequest(
            appName: String,
            version: String,
            sessionData: SessionData
    ): String {
        // decodeStream skips this first line entirely, so its wording and the app name are not
        // checked on reading.
        val request = StringBuilder("Заявка составлена с помощью ")

        request.append(appName + "-" + version + "\r\n")

        // Имя заявки
        request.append(name + "\r\n")

        // This line is what decodeStream compares, ignoring case, against the session team's name
        // before it accepts a file.
        val myTeam = sessionData.team
        request.append(myTeam?.name + "\r\n")

        request.append("цена билета:\r\n")
        request.append(ticket.toString() + "\r\n")

        // decodeStream removes every dash from this line before parsing it as an int, so a line
        // like 4-4-2 reads back as 442.
        request.append(ModelUtils.schemaToString(schema) + "\r\n")

        request.append("основа:\r\n")
        // There is at most one line per slot, in slot order 0 to 10. decodeStream reads exactly 11
        // lines for this block.
        for (i in 0..NUMBER_OF_PLAYERS - 1) {
            request.append(getTextForPlayer(i))
        }

        // Запасные
        request.append("запасные:\r\n")
        // Only filled reserve slots are written, one id per line, so gaps close up on reading.
        // Replaces still resolve correctly because decodeStream looks up pToIndex again by id.
        for (i in 0..NUMBER_OF_PLAYERS_REPLACE - 1) {
            val player = playersReplace[i] ?: continue

            request.append(player.id.toString() + "\r\n")
        }

        // Стандарты
        request.append("стандарты:\r\n")
        // getOrNull returns null for -1 or an empty slot, and Kotlin's nullable toString then
        // writes the word null in place of an id. The single-letter tag after the id tells
        // decodeStream which index to set.
        request.append(players.getOrNull(playerCaptainIndex)?.id.toString() + " к\r\n")
        request.append(players.getOrNull(playerPenaltyIndex)?.id.toString() + " п\r\n")
        request.append(players.getOrNull(playerPenaltyKicksIndex)?.id.toString() + " ш\r\n")
        request.append(players.getOrNull(playerFreeKicksIndex)?.id.toString() + " с\r\n")
        // The corner taker is written twice, tagged уп and ул. decodeStream maps both tags onto
        // playerCornerKicksIndex.
        request.append(players.getOrNull(playerCornerKicksIndex)?.id.toString() + " уп\r\n")
        request.append(players.getOrNull(playerCornerKicksIndex)?.id.toString() + " ул\r\n")

        // замены
        request.append("замены:\r\n")
        // One counter numbers both replaces and combinations. For example, two replaces followed
        // by one combination give the combination the number 3 on all of its lines.
        var numRequest = 1
        // filterNotNull copies the list first, so the loop iterates a snapshot of replaces.
        for (r in replaces.filterNotNull()) {
            // A replace without a leaving slot or an incoming reserve is not written, but the
            // counter below still advances, which leaves a gap in the numbering.
            if (r.pFromIndex != -1 && r.pToIndex != -1) {
                request.append(numRequest.toString() + " ") // номер строки
                request.append("1 ") // тип: замена
                request.append(r.minute.toString() + " ")
                request.append(r.minBallDif.toString() + " ")
                request.append(r.maxBallDif.toString() + " ")
                request.append((if (r.isYellowCard) "1 " else "0 "))
                request.append(r.minFiza.toString() + " ")
                request.append(r.goalsHit.toString() + " ")
                request.append(r.goalsMissed.toString() + " ")
                // Fields 9 to 11 are zeros, so the leaving player's id lands at field 12 and the
                // incoming reserve's id at field 13, where decodeStream reads them.
                request.append("0 0 0 ")
                request.append(players[r.pFromIndex]?.id.toString() + " ")
                request.append(playersReplace[r.pToIndex]?.id.toString() + " ")

                // настройки уходящего игрока без его id и позиции
                val sb0 = getTextForPlayer(r.pFromIndex)
                // For an empty leaving slot, getTextForPlayer returned an empty builder, so there
                // is nothing to strip and the line ends without a CRLF.
                val fromPlayer = players[r.pFromIndex]
                if (fromPlayer != null) {
                    // Deletes the id plus four characters. That count matches a two-letter
                    // position label with the space on either side, so the line continues straight
                    // with the coordinates.
                    sb0.delete(0, 4 + fromPlayer.id.toString().length)
                }
                request.append(sb0)
            }
            // The counter advances for every replace in the snapshot, written or skipped.
            numRequest++
        }

        // комбинации
        for (c in combinations.filterNotNull()) {
            // Each combination produces 11 lines, one per slot, all sharing one number and one set
            // of conditions.
            for (i in 0..NUMBER_OF_PLAYERS - 1) {
                request.append(numRequest.toString() + " ") // номер строки
                // The type column separates pause combinations (2) from plain ones (0). Replaces
                // use 1.
                request.append((if (c.isPause) "2 " else "0 ")) // тип
                request.append(c.minute.toString() + " ")
                request.append(c.minBallDif.toString() + " ")
                request.append(c.maxBallDif.toString() + " ")
                // Columns 5 and 6 are fixed at 0 and 100 where replace lines carry the yellow card
                // flag and minFiza. decodeStream reads neither column for combinations.
                request.append("0 ")
                request.append("100 ")
                request.append(c.goalsHit.toString() + " ")
                request.append(c.goalsMissed.toString() + " ")
                request.append("0 0 0 ")
                // Field 12 holds the slot index and field 13 a zero, so the coordinates fall on
                // fields 14 to 17 and the options start at 18. That is 12 later than in the main
                // block; for example, a defender's style moves from 16 to 28.
                request.append(i.toString() + " ") // номер игрока
                request.append("0 ")
                // The double-bang requires every combination to carry position and config arrays
                // covering all 11 slots.
                val defense = ModelUtils.convertPoint(c.positionsDefense!![i])
                val attack = ModelUtils.convertPoint(c.positionsAttack!![i])
                request.append(String.format(Locale.US, "%.2f", defense.x) + " " + String
                        .format(Locale.US, "%.2f", defense.y) + " ")
                request.append(String.format(Locale.US, "%.2f", attack.x) + " " + String
                        .format(Locale.US, "%.2f", attack.y) + " ")
                val pos: Position
                // Slot 0 is written with the goalkeeper layout. No position label is written on
                // these lines, so decodeStream has to derive each role from the points again.
                pos = if (i == 0) Position.GK else ModelUtils
                        .getPositionForPoint(ModelUtils.getAveragePoint(c.positionsDefense!![i],
                                c.positionsAttack!![i]))
                // Options come from the combination's own config array, not from this
                // composition's playerConfigs.
                val conf = c.configs!![i] // получаем опции игрока
                when (pos) {
                    Position.LD, Position.RD, Position.CD -> {
                        request.append(if (conf.isCenter) "1 " else "0 ")
                        request.append(if (conf.isLeftFlang) "1 " else "0 ")
                        request.append(if (conf.isShortPas) "1 " else "0 ")
                        request.append(if (conf.isLongPas) "1 " else "0 ")

                        request.append("0 ") // не используется

                        request.append(if (conf.isGoBackSet) "1 " else "0 ")
                        request.append(if (conf.isGoForwardSet) "1 " else "0 ")

                        request.append(conf.markPlayerNumber.toString() + " ")

                        request.append(if (conf.isHoldBall) "1 " else "0 ")
                        request.append(conf.aggression.toString() + " ")
                        request.append(conf.style.toString() + " ")
                        request.append("0 ") // не используется
                        request.append(if (conf.isRightFlang) "1 " else "0 ")
                        request.append(if (!conf.isActivePressing) "0 " else "1 ")
                        request.append("0\r\n") // не используется, остается 0
                    }
                    Position.LM, Position.RM, Position.CM -> {
                        request.append(if (conf.isCenter) "1 " else "0 ")
                        request.append(if (conf.isLeftFlang) "1 " else "0 ")
                        request.append(if (conf.isShortPas) "1 " else "0 ")
                        request.append(if (conf.isLongPas) "1 " else "0 ")
                        request.append(if (conf.isLongKicks) "1 " else "0 ")
                        request.append(if (conf.isVolley) "1 " else "0 ")

                        request.append(if (conf.isGoBackSet) "1 " else "0 ")
                        request.append(if (conf.isGoForwardSet) "1 " else "0 ")

                        request.append(if (conf.isHoldBall) "1 " else "0 ")

                        request.append(conf.aggression.toString() + " ")
                        request.append(conf.style.toString() + " ")
                        request.append(if (conf.isSearchFreeZones) "1 " else "0 ")
                        request.append(if (conf.isRightFlang) "1 " else "0 ")
                        request.append(if (!conf.isActivePressing) "0 " else "1 ")
                        request.append("0") // не используется, остается 0
                        request.append("\r\n")
                    }
                    Position.FW -> {
                        request.append(if (conf.isLongKicks) "1 " else "0 ")
                        request.append("0 ") // не используется
                        request.append(if (conf.isGoBackSet) "1 " else "0 ")
                        request.append(if (conf.isGoForwardSet) "1 " else "0 ")

                        request.append(if (conf.isHoldBall) "1 " else "0 ")

                        request.append(if (conf.isSearchFreeZones) "1 " else "0 ")
                        request.append("0 ") // не используется
                        request.append("0 ") // не используется
                        request.append("0 ") // не используется
                        request.append(conf.aggression.toString() + " ")
                        request.append(conf.style.toString() + " ")
                        request.append("0 ") // номер опекаемого игрока не используется
                        request.append("0 ") // не используется, остается 0
                        request.append("0 ") // не используется, остается 0
                        request.append("0") // не используется, остается 0
                        request.append("\r\n")
                    }

                    // Like the main block, the goalkeeper gets its style plus fourteen zero
                    // columns, but here the CRLF is part of the same string.
                    Position.GK -> {
                        // Если вратарь, то только настройка стиля игры
                        request.append(conf.style.toString() + " 0 0 0 0 0 0 0 0 0 0 0 0 0 0\r\n")
                    }
                    else -> throw AssertionError("Cannot happen")
                }
            }
            // Each combination uses one number for all its lines and then advances the shared
            // counter.
            numRequest++
        }
        // This terminator is one of the two conditions that end decodeStream's replace and
        // combination loop; the other is the end of the stream.
        request.append("*****\r\n")

        return request.toString()
    }

    /**
     * Builds the JSON form of the same order from the same arrays. Unlike the text form, missing
     * names become empty strings and missing standard takers become 0.
     */
    fun toOrderContentJson(
            sessionData: SessionData,
            appName: String,
            appVersion: String,
            imei: String
    ): OrderContentJson {
        // Metadata
        val clientName = "$appName-android-$appVersion"
        val compositionName = name ?: ""
        val teamName = sessionData.team?.name ?: ""
        val composition_ticket = ticket
        val schemaName = ModelUtils.schemaToString(schema)
        // The order-level style is read from slot 0's config, which the style setter never writes.
        // It holds either the RequestPlayerConfig default or a value set through setPlayerConfig
        // or decodeStream.
        val style = playerConfigs[0].style
        val metadata = OrderMetadata(
                clientName,
                compositionName,
                teamName,
                composition_ticket,
                schemaName,
                style,
                imei,
        )

        // Основа (только 11 игроков с позициями)
        val mainPlayers = mutableListOf<PlayerOrderJson>()
        // Empty slots are left out, so list positions do not match slot indices. Each entry
        // carries its own id and position name instead.
        for (i in 0 until NUMBER_OF_PLAYERS) {
            val player = players[i] ?: continue
            mainPlayers.add(createPlayerOrderJson(i, player))
        }

        // Запасные
        val reservePlayers = playersReplace.filterNotNull().map { ReservePlayerJson(it.id) }

        // Стандарты
        val standards = StandardsPlayersJson(
                players.getOrNull(playerCaptainIndex)?.id ?: 0,
                players.getOrNull(playerPenaltyIndex)?.id ?: 0,
                players.getOrNull(playerFreeKicksIndex)?.id ?: 0,
                players.getOrNull(playerPenaltyKicksIndex)?.id ?: 0,
                players.getOrNull(playerCornerKicksIndex)?.id ?: 0,
        )

        // Замены
        val substitutes = replaces
                .filter { it.pFromIndex != -1 && it.pToIndex != -1 }
                .map { replace ->
                    SubstituteJson(
                            replace.minute,
                            replace.minBallDif,
                            replace.maxBallDif,
                            replace.goalsMissed,
                            replace.goalsHit,
                            if (replace.isYellowCard) 1 else 0,
                            replace.minFiza,
                            players[replace.pFromIndex]?.id ?: 0,
                            playersReplace[replace.pToIndex]?.id ?: 0,
                            createPlayerOrderJson(replace.pFromIndex, players[replace.pFromIndex]!!)
                    )
                }

        // Комбинации
        val combinationJsons = combinations.map { combination ->
            val combinationPlayers = mutableListOf<PlayerOrderJson>()
            // For each combination, only slots whose main player is present get an entry. The
            // coordinates and options come from the combination at that same slot index.
            for (playerIndex in 0 until NUMBER_OF_PLAYERS) {
                val player = players[playerIndex] ?: continue
                combinationPlayers.add(createPlayerOrderJsonFromCombination(playerIndex, player, combination))
            }

            // The combination's style comes from its slot 0 config, or 0 when configs is null or
            // has no first element.
            CombinationJson(
                    combination.minute,
                    combination.minBallDif,
                    combination.maxBallDif,
                    combination.goalsMissed,
                    combination.goalsHit,
                    if (combination.isPause) 1 else 0,
                    combination.configs?.getOrNull(0)?.style ?: 0,
                    combinationPlayers
            )
        }

        // The metadata is wrapped in a single-element list. The standards object holds one corner
        // taker id, unlike the two tagged lines in the text form.
        return OrderContentJson(
                listOf(metadata),
                mainPlayers,
                reservePlayers,
                standards,
                substitutes,
                combinationJsons
        )
    }

    /**
     * Mirrors getTextForPlayer, but every option is emitted whatever the role, as 1 or 0 ints,
     * with coordinates as doubles and the position as its enum name. Slot 0 is forced to GK in the
     * same way.
     */
    private fun createPlayerOrderJson(index: Int, player: Player): PlayerOrderJson {
        val position = if (index == 0) Position.GK else ModelUtils
                .getPositionForPoint(ModelUtils.getAveragePoint(positionsDefense[index], positionsAttack[index]))

        val defense = ModelUtils.convertPoint(positionsDefense[index])
        val attack = ModelUtils.convertPoint(positionsAttack[index])
        // The config is read in place, so any edits made through getPlayerConfig appear here.
        val config = playerConfigs[index]

        return PlayerOrderJson(
                player.id,
                position.name,
                defense.x.toDouble(),
                defense.y.toDouble(),
                attack.x.toDouble(),
                attack.y.toDouble(),
                if (config.isCenter) 1 else 0,
                if (config.isLeftFlang) 1 else 0,
                if (config.isRightFlang) 1 else 0,
                if (config.isShortPas) 1 else 0,
                if (config.isLongPas) 1 else 0,
                if (config.isLongKicks) 1 else 0,
                if (config.isVolley) 1 else 0,
                if (config.isGoBackSet) 1 else 0,
                if (config.isGoForwardSet) 1 else 0,
                config.markPlayerNumber,
                if (config.isHoldBall) 1 else 0,
                if (config.isSearchFreeZones) 1 else 0,
                if (config.isActivePressing) 1 else 0,
                config.aggression,
                config.style
        )
    }

    /**
     * Same mapping as createPlayerOrderJson, but the points and options come from the
     * combination's arrays. These must be non-null and cover the index, or the double-bang and
     * array access throw.
     */
    private fun createPlayerOrderJsonFromCombination(index: Int, player: Player, combination: Combination): PlayerOrderJson {
        val position = if (index == 0) Position.GK else ModelUtils
                .getPositionForPoint(ModelUtils.getAveragePoint(combination.positionsDefense!![index],
                        combination.positionsAttack!![index]))

        val defense = ModelUtils.convertPoint(combination.positionsDefense!![index])
        val attack = ModelUtils.convertPoint(combination.positionsAttack!![index])
        // The player passed in only supplies the id; all settings belong to the combination's
        // config at this slot.
        val config = combination.configs!![index]

        return PlayerOrderJson(
                player.id,
                position.name,
                defense.x.toDouble(),
                defense.y.toDouble(),
                attack.x.toDouble(),
                attack.y.toDouble(),
                if (config.isCenter) 1 else 0,
                if (config.isLeftFlang) 1 else 0,
                if (config.isRightFlang) 1 else 0,
                if (config.isShortPas) 1 else 0,
                if (config.isLongPas) 1 else 0,
                if (config.isLongKicks) 1 else 0,
                if (config.isVolley) 1 else 0,
                if (config.isGoBackSet) 1 else 0,
                if (config.isGoForwardSet) 1 else 0,
                config.markPlayerNumber,
                if (config.isHoldBall) 1 else 0,
                if (config.isSearchFreeZones) 1 else 0,
                if (config.isActivePressing) 1 else 0,
                config.aggression,
                config.style
        )
    }

    /**
     * The sizes 11 and 6 fix the array lengths and the loop bounds used in writing, reading and
     * searching.
     */
    companion object {
        /** схема по умолчанию - 442  */
        const val DEFAULT_SCHEMA = 442

        /** стиль игры по умолчанию  */
        const val DEFAULT_STYLE = 1

        /** Агрессия по умолчанию  */
        const val DEFAULT_AGGRESSION = 1

        /** Число игроков на поле [Player]s, размер [.players]  */
        const val NUMBER_OF_PLAYERS = 11

        /** Число игроков в запасе, размер [.playersReplace]  */
        const val NUMBER_OF_PLAYERS_REPLACE = 6

        /** ID версии сериализации  */
        private const val serialVersionUID = 1L

        /**
         * Декодирование потока в заявку
         * @param istream входной поток с заявкой
         * @return заявка
         */
        @JvmStatic
        @Throws(WrongTeamNameException::class, IOException::class)
        fun decodeStream(istream: InputStream, sessionData: SessionData): Composition {
            // Starts from a default composition, so all settings come from the 442 defaults until
            // the file's lines overwrite them slot by slot. Values the file does not carry keep
            // those defaults.
            val resultRequest = Composition()

            // The DataInputStream only wraps the stream for the reader. All parsing is line based
            // text.
            val dataIn = DataInputStream(istream)
            // The charset is fixed as Cp1251 whatever encoding was passed to writeRequest. The
            // Cyrillic section headers compared below only match when the file was written in a
            // compatible encoding.
            val br: BufferedReader = BufferedReader(InputStreamReader(dataIn, Charset.forName("Cp1251")))

            // Lines must appear in exactly the order createRequest writes them: header, name,
            // team, ticket header, ticket, schema, main block, reserves, standards, then replaces
            // and combinations.
            try {
                // пропускаем первую строку
                br.readLine()

                // название
                resultRequest.name = br.readLine()


                // название команды
                val teamName = br.readLine()
                // A team name that does not match the session team's, ignoring case, rejects the
                // whole file before any players are read.
                if (!teamName.equals(sessionData.team?.name, ignoreCase = true)) {
                    throw WrongTeamNameException()
                }

                // заголовок цены билета
                br.readLine()

                // цена билета
                resultRequest.ticket = br.readLine().toInt()

                // схема
                resultRequest.schema = br.readLine().replace("-", "").toInt()

                // основа:
                br.readLine()

                // Reads exactly 11 main lines. The field indices used below follow
                // getTextForPlayer's layout.
                for (i in 0..NUMBER_OF_PLAYERS - 1) {
                    val fields = br.readLine().split(" ")

                    var p: Player? = null
                    try {
                        // An id unknown to the team leaves the slot null, but its points and
                        // options are still read.
                        p = sessionData.team?.findPlayer(Integer.parseInt(fields[0]))
                    } catch (e: WrongPlayerIDException) {
                        p = null
                    }

                    // Stores into the array directly, which has the same effect as setPlayer.
                    resultRequest.players[i] = p
                    val xDefense = java.lang.Float.parseFloat(fields[2])
                    val yDefense = java.lang.Float.parseFloat(fields[3])
                    val xAttack = java.lang.Float.parseFloat(fields[4])
                    val yAttack = java.lang.Float.parseFloat(fields[5])

                    // The coordinate values are converted back with the two-float convertPoint
                    // overload before they replace the schema's default points.
                    val pA = ModelUtils.convertPoint(xAttack, yAttack)
                    resultRequest.positionsAttack.set(i, pA)
                    resultRequest.positionsDefense.set(i,
                            ModelUtils.convertPoint(xDefense, yDefense))


                    // Every option that this line's layout does not carry keeps the
                    // RequestPlayerConfig default.
                    val rpc = RequestPlayerConfig() // чтобы задавать начальные значения

                    // The branch follows the written label. FW and GK are compared whole, and
                    // other labels by their second character: D for defenders and M for
                    // midfielders. Any other label throws an AssertionError.
                    if (fields[1] == "FW") {
                        rpc.isLongKicks = fields[6] == "1"
                        rpc.isGoBackSet = fields[8] == "1"

                        rpc.isGoForwardSet = fields[9] == "1"
                        rpc.isHoldBall = fields[10] == "1"
                        rpc.isSearchFreeZones = fields[11] == "1"

                        rpc.aggression = Integer.parseInt(fields[15])
                        rpc.style = Integer.parseInt(fields[16])
                    } else if (fields[1] == "GK") {
                        rpc.style = Integer.parseInt(fields[6])
                    } else if (fields[1][1] == 'D') {
                        // These indices are the defender columns from getTextForPlayer, skipping
                        // placeholders 10 and 17.
                        rpc.isCenter = fields[6] == "1"
                        rpc.isLeftFlang = fields[7] == "1"

                        rpc.isShortPas = fields[8] == "1"
                        rpc.isLongPas = fields[9] == "1"
                        // [10] не используется
                        rpc.isGoBackSet = fields[11] == "1"
                        rpc.isGoForwardSet = fields[12] == "1"

                        rpc.markPlayerNumber = Integer.parseInt(fields[13])
                        rpc.isHoldBall = fields[14] == "1"

                        rpc.aggression = Integer.parseInt(fields[15])
                        rpc.style = Integer.parseInt(fields[16])
                        // [17] не используется
                        rpc.isRightFlang = fields[18] == "1"

                        rpc.isActivePressing = fields[19] == "1"
                    } else if (fields[1][1] == 'M') {
                        // These indices are the midfielder columns from getTextForPlayer, with
                        // free zones at 17 and pressing at 19.
                        rpc.isCenter = fields[6] == "1"
                        rpc.isLeftFlang = fields[7] == "1"

                        rpc.isShortPas = fields[8] == "1"
                        rpc.isLongPas = fields[9] == "1"
                        rpc.isLongKicks = fields[10] == "1"
                        rpc.isVolley = fields[11] == "1"

                        rpc.isGoBackSet = fields[12] == "1"
                        rpc.isGoForwardSet = fields[13] == "1"

                        rpc.isHoldBall = fields[14] == "1"
                        rpc.aggression = Integer.parseInt(fields[15])
                        rpc.style = Integer.parseInt(fields[16])

                        rpc.isSearchFreeZones = fields[17] == "1"
                        rpc.isRightFlang = fields[18] == "1"

                        rpc.isActivePressing = fields[19] == "1"

                    } else {
                        throw AssertionError()
                    }

                    // The parsed config replaces the constructor's object in this slot, so later
                    // style or aggression changes still reach slots 1 to 10.
                    resultRequest.playerConfigs[i] = rpc
                }

                // запасные:
                br.readLine()

                // Reserves are packed from index 0 in file order until the standards header, which
                // ends this section.
                var index = 0
                while (true) {
                    val line = br.readLine()!!
                    if (line == "стандарты:") {
                        break
                    }

                    var p: Player? = null
                    try {
                        // A reserve with an id unknown to the team is skipped and does not take a
                        // slot. When the session has no team, a null is stored instead.
                        p = sessionData.team?.findPlayer(Integer.parseInt(line))
                    } catch (e: WrongPlayerIDException) {
                        continue
                    }

                    resultRequest.playersReplace[index++] = p
                }

                // стандарты:
                while (true) {
                    // Standard lines are read until the replaces header. Each line is an id
                    // followed by a tag.
                    val line = br.readLine()!!
                    if (line == "замены:") {
                        break
                    }

                    val fields = line.split(" ")

                    var p: Player? = null
                    try {
                        // A standard line with an id unknown to the team is skipped, so that taker
                        // index keeps its -1 default.
                        p = sessionData.team?.findPlayer(Integer.parseInt(fields[0]))
                    } catch (e: WrongPlayerIDException) {
                        continue
                    }

                    // The id is turned into a starting slot index. A player who is not among the
                    // starters gives -1.
                    val index2 = resultRequest.indexOfPlayer(p)

                    // Both corner tags, ул and уп, write the same field, so the later of the two
                    // lines wins.
                    when (fields[1]) {
                        "к" -> resultRequest.playerCaptainIndex = index2
                        "п" -> resultRequest.playerPenaltyIndex = index2
                        "с" -> resultRequest.playerFreeKicksIndex = index2
                        "ш" -> resultRequest.playerPenaltyKicksIndex = index2
                        "ул" -> resultRequest.playerCornerKicksIndex = index2
                        "уп" -> resultRequest.playerCornerKicksIndex = index2
                        else -> throw AssertionError()
                    }
                }

                // замены/комбинации:
                while (true) {
                    // Mixed replace and combination lines are read until the terminator or the end
                    // of the stream. Field 0, the shared counter, is not read.
                    val line = br.readLine()
                    if (line == null || line == "*****") {
                        break
                    }
                    // The variable is reassigned inside the combination branch as that branch
                    // consumes its following lines.
                    var fields = line.split(" ")

                    // замена или комбинация
                    when (fields[1]) {
                        // замены
                        "1" -> {
                            // These are replace lines: fields 2 to 8 hold the conditions in the
                            // order createRequest writes them, and fields 12 and 13 hold the two
                            // ids.
                            val minute = Integer.parseInt(fields[2])
                            val minBallDif = Integer.parseInt(fields[3])
                            val maxBallDif = Integer.parseInt(fields[4])
                            val isYellowCard = fields[5] == "1"
                            val minFiza = Integer.parseInt(fields[6])
                            val goalsHit = Integer.parseInt(fields[7])
                            val goalsMissed = Integer.parseInt(fields[8])

                            var pFrom: Player? = null
                            var pTo: Player? = null
                            try {
                                // If either id is unknown to the team, the whole replace line is
                                // dropped.
                                pFrom = sessionData.team?.findPlayer(Integer.parseInt(fields[12]))
                                pTo = sessionData.team?.findPlayer(Integer.parseInt(fields[13]))
                            } catch (e: WrongPlayerIDException) {
                                continue
                            }

                            // Both ends are resolved by id into the arrays just read, so the
                            // stored indices point at this composition's own slots.
                            val pFromIndex = resultRequest.indexOfPlayer(pFrom)
                            val pToIndex = resultRequest.indexOfReplace(pTo)
                            // A replace whose leaving player is not a starter, or whose incoming
                            // player is not a reserve, is dropped.
                            if (pFromIndex == -1 || pToIndex == -1) {
                                continue
                            }

                            // The Replace constructor takes goalsHit before goalsMissed, the same
                            // order as fields 7 and 8.
                            val r = Replace(minute, minBallDif, maxBallDif, goalsHit,
                                    goalsMissed, isYellowCard, minFiza, pFromIndex, pToIndex)
                            resultRequest.replaces.add(r)
                        }

                        "2", "0" -> {
                            // The conditions come from the first line of the combination only. Its
                            // later lines repeat them, and those copies are not read.
                            val minute = Integer.parseInt(fields[2])
                            val minBallDif = Integer.parseInt(fields[3])
                            val maxBallDif = Integer.parseInt(fields[4])
                            val goalsHit = Integer.parseInt(fields[7])
                            val goalsMissed = Integer.parseInt(fields[8])
                            val isPause = fields[1] == "2"
                            // Local arrays collect one point pair and one config per slot. Every
                            // slot is filled before the Combination is built.
                            val positionsDefense = arrayOfNulls<Point>(
                                    NUMBER_OF_PLAYERS)
                            val positionsAttack = arrayOfNulls<Point>(
                                    NUMBER_OF_PLAYERS)
                            val playerConfigs = arrayOfNulls<RequestPlayerConfig>(
                                    NUMBER_OF_PLAYERS)

                            // комбинация занимает по строке на каждого игрока основы
                            for (i in 0..NUMBER_OF_PLAYERS - 1) {
                                // Coordinates sit at fields 14 to 17 on each combination line,
                                // matching the 12-column shift in createRequest.
                                val xDefense = java.lang.Float.parseFloat(fields[14])
                                val yDefense = java.lang.Float.parseFloat(fields[15])
                                val xAttack = java.lang.Float.parseFloat(fields[16])
                                val yAttack = java.lang.Float.parseFloat(fields[17])

                                positionsAttack[i] = ModelUtils.convertPoint(xAttack, yAttack)
                                positionsDefense[i] = ModelUtils
                                        .convertPoint(xDefense, yDefense)

                                val pSrc = positionsAttack[i]
                                val pDest = positionsDefense[i]
                                // With no label on combination lines, each line's role is derived
                                // again from its averaged point, slot 0 included, and that role
                                // picks the column layout below.
                                val pos = ModelUtils.getPositionForPoint(ModelUtils
                                        .getAveragePoint(pSrc!!, pDest!!))

                                val rpc = RequestPlayerConfig()

                                // The field indices match the main block's plus 12. For example,
                                // style is read from 28 here instead of 16. A role outside these
                                // cases throws an AssertionError.
                                when (pos) {
                                    Position.FW -> {
                                        rpc.isLongKicks = fields[18] == "1"
                                        rpc.isGoBackSet = fields[20] == "1"

                                        rpc.isGoForwardSet = fields[21] == "1"

                                        rpc.isHoldBall = fields[22] == "1"
                                        rpc.isSearchFreeZones = fields[23] == "1"

                                        rpc.aggression = Integer.parseInt(fields[27])
                                        rpc.style = Integer.parseInt(fields[28])
                                    }

                                    Position.GK -> rpc.style = Integer.parseInt(fields[18])

                                    Position.LD, Position.RD, Position.CD -> {
                                        rpc.isCenter = fields[18] == "1"
                                        rpc.isLeftFlang = fields[19] == "1"

                                        rpc.isShortPas = fields[20] == "1"
                                        rpc.isLongPas = fields[21] == "1"
                                        // [22] не используется
                                        rpc.isGoBackSet = fields[23] == "1"
                                        rpc.isGoForwardSet = fields[24] == "1"

                                        rpc.markPlayerNumber = Integer.parseInt(fields[25])
                                        rpc.isHoldBall = fields[26] == "1"

                                        rpc.aggression = Integer.parseInt(fields[27])
                                        rpc.style = Integer.parseInt(fields[28])
                                        // [29] не используется
                                        rpc.isRightFlang = fields[30] == "1"

                                        rpc.isActivePressing = fields[31] == "1"
                                    }

                                    Position.LM, Position.CM, Position.RM -> {
                                        rpc.isCenter = fields[18] == "1"
                                        rpc.isLeftFlang = fields[19] == "1"

                                        rpc.isShortPas = fields[20] == "1"
                                        rpc.isLongPas = fields[21] == "1"
                                        rpc.isLongKicks = fields[22] == "1"
                                        rpc.isVolley = fields[23] == "1"

                                        rpc.isGoBackSet = fields[24] == "1"
                                        rpc.isGoForwardSet = fields[25] == "1"

                                        rpc.isHoldBall = fields[26] == "1"

                                        rpc.aggression = Integer.parseInt(fields[27])
                                        rpc.style = Integer.parseInt(fields[28])

                                        rpc.isSearchFreeZones = fields[29] == "1"

                                        rpc.isRightFlang = fields[30] == "1"
                                        rpc.isActivePressing = fields[31] == "1"
                                    }

                                    else -> throw AssertionError()

                                }

                                playerConfigs[i] = rpc

                                // The next line is read for slots 0 to 9, so a combination
                                // consumes exactly 11 lines, and the outer loop resumes after the
                                // eleventh.
                                if (i != NUMBER_OF_PLAYERS - 1) {
                                    fields = br.readLine().split(" ")
                                }
                            }

                            // The loop above fills every slot or throws, so requireNoNulls passes
                            // here. The combination is given the schema already read from the
                            // file.
                            val c = Combination(positionsAttack.requireNoNulls(), positionsDefense.requireNoNulls(), playerConfigs.requireNoNulls(),
                                    minute, minBallDif, maxBallDif, goalsHit, goalsMissed, isPause,
                                    resultRequest.schema, 0, 0)
                            resultRequest.combinations.add(c)
                        }
                    }
                }
            } finally {
                // Closing the reader also closes the stream passed in. A failure while closing is
                // only logged, so it neither hides the result nor replaces an earlier exception.
                try {
                    br.close()
                } catch (ex: IOException) {
                    Timber.e(ex, "Exception")
                }

            }
            return resultRequest
        }

        /**
         * Загрузка сохраненной на сервере заявки.
         * @param path путь к файлу на сервере
         * @return заявка
         */
        @JvmStatic
        @Throws(IOException::class, WrongTeamNameException::class, WrongPlayerIDException::class)
        fun loadRequest(path: String, sessionData: SessionData): Composition {
            // The whole saved order is fetched into memory with a GET and then decoded with the
            // session's team for id lookups.
            val result = CydatraClient2.executeRequestByteArray(
                    sessionData,
                    path,
                    HttpMethod.Get)
            val bis = ByteArrayInputStream(result)
            return decodeStream(bis, sessionData)
        }

        /**
         * Загрузка файла на сервер.
         * @param sessionData данные сессии
         * @param filePath путь до файла
         * @param matchFuture матч, для которого загружаем заявку
         * @return сообщение от сервера
         */
        @JvmStatic
        @Throws(IOException::class)
        fun uploadCompositionFile(
                sessionData: SessionData,
                filePath: String,
                matchFuture: MatchFuture
        ): String {
            val response: String

            // Training matches post to the sparring endpoint and add random and time fields whose
            // names carry the match id as a suffix. Other matches post to the team endpoint with
            // plain match and random fields.
            if (matchFuture is MatchFutureTraining) {
                response = CydatraClient2.executeFileUploadRequest(
                        sessionData,
                        "/sparring/send_composition.htm",
                        "composition",
                        File(filePath),
                        KeyValuePair("match", matchFuture.matchId.toString()),
                        KeyValuePair("random" + matchFuture.matchId,
                                matchFuture.random.toString()),
                        KeyValuePair("time" + matchFuture.matchId,
                                matchFuture.time.toString()))
            } else {
                response = CydatraClient2.executeFileUploadRequest(
                        sessionData,
                        "/team/send_composition.htm",
                        "composition",
                        File(filePath),
                        KeyValuePair("match", matchFuture.matchId.toString()),
                        KeyValuePair("random", matchFuture.random.toString()))
            }

            // The HTML reply is cleaned down to simple text tags plus div, br and p. The id
            // attribute is kept on div, because the lookup below finds the result by that
            // attribute.
            val cleanedS = Jsoup.clean(response, Safelist
                    .simpleText().addTags("div", "br", "p").addAttributes("div", "id"))
            // Only the first element whose id is message_result is used, and its plain text
            // becomes the result.
            val message = Jsoup.parse(cleanedS).getElementsByAttributeValue(
                    "id", "message_result")
            if (message.size > 0) {
                return message[0].text()
            } else {
                // Without that element the call fails with an exception whose message holds both
                // the raw and the cleaned reply.
                throw RuntimeException(response + "\n---\n" + cleanedS)
            }
        }
    }
}
