/*
 * Downloads a zipped match recording, turns it into one JSON object of players, ball track and
 * events, and hands that object to a bundled HTML page shown in a WebView. onCreate reads the
 * intent extras, sets up the WebView and loads the asset page. Each onPageFinished then starts
 * loadMatchData, which downloads through OkHttp on the IO dispatcher. It unpacks the .txt and .gr
 * entries, takes team and player names from the text and per-frame positions and events from the
 * XOR-coded binary, and puts 9 interpolated points between raw positions. The result goes back on
 * the main thread, is Base64-encoded and is passed to the page's loadMatchFromAndroid, while the
 * page can call back through the AndroidMatchData interface. The coroutine scope lives until
 * onDestroy cancels it.
 */
package ru.cydatra.android.presentation.view.match

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.zip.ZipInputStream
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import ru.cydatra.android.R
import ru.cydatra.shared.platform.serverUrl
import timber.log.Timber

/**
 * Активность для просмотра анимации матча.
 * Использует WebView со страницей из assets для отрисовки игрового поля и анимации.
 *
 * Ресурсы передаются через Intent:
 * - MATCH_URL: URL к файлу матча
 * - TEAM1_NAME: Название команды хозяев
 * - TEAM2_NAME: Название команды гостей
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MatchViewerActivity : Hilt_MatchViewerActivity() {

    /**
     * Intent extra keys: EXTRA_MATCH_URL is required and the activity finishes without it, while
     * both team names fall back to string resources when absent.
     */
    companion object {
        const val EXTRA_MATCH_URL = "match_url"
        const val EXTRA_TEAM1_NAME = "team1_name"
        const val EXTRA_TEAM2_NAME = "team2_name"
    }

    /**
     * Supplied by Hilt when the activity is created, and used only by downloadAndParseMatch, which
     * runs on the IO dispatcher.
     */
    @Inject
    lateinit var okHttpClient: OkHttpClient

    /**
     * Both views are looked up only after the URL check in onCreate, so they stay uninitialized
     * when the activity finishes early.
     */
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    /**
     * Set once in onCreate; loadMatchData reads it on every page load, so each reload downloads
     * the file again.
     */
    private var matchUrl: String? = null
    /**
     * Set from the intent in onCreate before the page loads. The JS interface getters return these
     * values, not the names later parsed from the .txt file.
     */
    private lateinit var team1Name: String
    private lateinit var team2Name: String

    /**
     * Main dispatcher so code after withContext can touch views. SupervisorJob so one failed
     * launch does not cancel the scope for later page loads. onDestroy cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Локализованные строки для событий матча
    private lateinit var eventAutogoal: String
    /**
     * Resolved once by initStringResources and written into each event's description field by
     * checkMatchEvent.
     */
    private lateinit var eventHeader: String
    private lateinit var eventTackle: String
    private lateinit var eventMatchEnd: String
    private lateinit var eventHalfEnd: String
    private lateinit var eventShot: String
    private lateinit var eventRedCard: String
    private lateinit var eventYellowCard: String
    private lateinit var eventOffside: String
    private lateinit var eventSubstitution: String
    private lateinit var eventGoal: String
    /**
     * Format string that receives the 1-based slot number within a team when the .txt file has no
     * player for that slot.
     */
    private lateinit var defaultPlayerFormat: String

    /**
     * Order matters: strings first, then the URL check, and only then the views. A missing URL
     * therefore finishes the activity before webView is assigned, which onDestroy relies on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_viewer)

        // Инициализация локализованных строк
        initStringResources()

        // Получаем данные из Intent
        matchUrl = intent.getStringExtra(EXTRA_MATCH_URL)
        // The fallback names are used only for the JS getters and logging; the JSON sent to the
        // page carries names from parseTeamsInfo.
        team1Name = intent.getStringExtra(EXTRA_TEAM1_NAME) ?: getString(R.string.match_viewer_default_team1)
        team2Name = intent.getStringExtra(EXTRA_TEAM2_NAME) ?: getString(R.string.match_viewer_default_team2)

        Timber.d("MatchViewerActivity: matchUrl=$matchUrl, team1=$team1Name, team2=$team2Name")

        // Catches both a missing extra and an empty string. The return keeps setupWebView from
        // running on a finishing activity.
        if (matchUrl.isNullOrEmpty()) {
            Toast.makeText(this, R.string.match_viewer_url_not_specified, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Инициализация UI
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)

        // The clients must be installed before loadUrl so the first onPageFinished reaches
        // loadMatchData.
        setupWebView()
        loadMatchViewer()
    }

    /**
     * Инициализация локализованных строк
     */
    private fun initStringResources() {
        // Must run before any parsing, because checkMatchEvent and parseGrFile read these lateinit
        // fields and would throw if they were unset.
        eventAutogoal = getString(R.string.match_event_autogoal)
        eventHeader = getString(R.string.match_event_header)
        eventTackle = getString(R.string.match_event_tackle)
        eventMatchEnd = getString(R.string.match_event_match_end)
        eventHalfEnd = getString(R.string.match_event_half_end)
        eventShot = getString(R.string.match_event_shot)
        eventRedCard = getString(R.string.match_event_red_card)
        eventYellowCard = getString(R.string.match_event_yellow_card)
        eventOffside = getString(R.string.match_event_offside)
        eventSubstitution = getString(R.string.match_event_substitution)
        eventGoal = getString(R.string.match_event_goal)
        defaultPlayerFormat = getString(R.string.match_viewer_default_player)
    }

    /**
     * JavaScript has to be enabled: the page draws the match and receives data only through
     * script, both via evaluateJavascript and the AndroidMatchData bridge.
     */
    private fun setupWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            displayZoomControls = false
            mediaPlaybackRequiresUserGesture = false
        }

        // Добавляем JavaScript интерфейс для связи Android <-> WebView
        webView.addJavascriptInterface(MatchDataInterface(), "AndroidMatchData")

        // Every finished page load, including reloads, starts a fresh download and parse, since
        // loadMatchData keeps no cache.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Timber.d("WebView page loaded: $url")
                loadMatchData()
            }
        }

        // Shows page-load progress from 0 to 99 and hides the bar at 100; loadMatchData then shows
        // it again for the download.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress < 100) {
                    progressBar.visibility = android.view.View.VISIBLE
                    progressBar.progress = newProgress
                } else {
                    progressBar.visibility = android.view.View.GONE
                }
            }
        }
    }

    /**
     * The page has no match data when it loads. Data arrives only after onPageFinished fires and
     * loadMatchData has finished.
     */
    private fun loadMatchViewer() {
        // Загружаем HTML страницу просмотра из assets
        webView.loadUrl("file:///android_asset/match_viewer/index.html")
    }

    /**
     * Shows the progress bar, parses on IO, then back on Main either pushes the JSON into the page
     * or shows a toast; the finally block hides the bar in every case.
     */
    private fun loadMatchData() {
        // Only a guard, since onCreate already finished the activity when the URL was null or
        // empty.
        val url = matchUrl ?: return

        progressBar.visibility = android.view.View.VISIBLE

        // Launched on Main. withContext moves only the blocking network call and parsing to IO, so
        // evaluateJavascript and Toast run on the UI thread.
        scope.launch {
            try {
                val matchData = withContext(Dispatchers.IO) {
                    downloadAndParseMatch(url)
                }

                // Null covers every failure inside downloadAndParseMatch and parseMatchZip,
                // because both catch their exceptions and return null; the user sees only the
                // generic load-error toast.
                if (matchData != null) {
                    // Логируем отправляемые данные
                    Timber.d("Sending JSON to WebView, team1: ${matchData.optString("team1_name")}, team2: ${matchData.optString("team2_name")}")

                    // Передаём JSON в WebView через Base64
                    val jsonBytes = matchData.toString().toByteArray(Charsets.UTF_8)
                    // NO_WRAP gives a single line made only of Base64 letters, digits, '+', '/'
                    // and '=', so the string can sit inside a single-quoted JS literal without
                    // escaping quotes, backslashes or newlines from names. On the page, atob
                    // yields one char per byte and TextDecoder rebuilds the UTF-8 text, so a
                    // Cyrillic letter encoded as two bytes comes back as one character.
                    val base64String = Base64.encodeToString(jsonBytes, Base64.NO_WRAP)

                    // The result callback is null, so script-side failures show up only in the
                    // WebView console and never reach Kotlin.
                    webView.evaluateJavascript(
                        """
                        (function() {
                            try {
                                var base64 = '$base64String';
                                var binaryString = atob(base64);
                                var bytes = new Uint8Array(binaryString.length);
                                for (var i = 0; i < binaryString.length; i++) {
                                    bytes[i] = binaryString.charCodeAt(i);
                                }
                                var jsonString = new TextDecoder('utf-8').decode(bytes);
                                if (typeof loadMatchFromAndroid === 'function') {
                                    loadMatchFromAndroid(jsonString);
                                } else {
                                    console.error('loadMatchFromAndroid not found');
                                }
                            } catch(e) {
                                console.error('Error decoding match data:', e);
                            }
                        })();
                        """.trimIndent(),
                        null
                    )
                    Timber.d("Match data sent to WebView via Base64")
                } else {
                    Toast.makeText(this@MatchViewerActivity, R.string.match_viewer_load_error, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Rethrown so that cancellation from onDestroy ends the coroutine quietly instead
                // of showing an error toast.
                if (e is CancellationException) throw e
                Timber.e(e, "Error loading match data")
                Toast.makeText(
                    this@MatchViewerActivity,
                    getString(R.string.match_viewer_error_format, e.message),
                    Toast.LENGTH_SHORT
                ).show()
            } finally {
                // Hides the bar after success, failure or cancellation. The page can also hide it
                // through onMatchLoaded.
                progressBar.visibility = android.view.View.GONE
            }
        }
    }

    /**
     * Скачивает и парсит файл матча
     */
    private suspend fun downloadAndParseMatch(url: String): JSONObject? {
        // Runs inside the IO context given by loadMatchData, because execute() blocks. Every
        // exception is logged and turned into null, so callers see a single failure value.
        return try {
            Timber.d("Downloading match from: $url")

            val request = Request.Builder().url(serverUrl(url)).build()
            val response = okHttpClient.newCall(request).execute()

            // A non-2xx status closes the response and returns null without reading the body.
            if (!response.isSuccessful) {
                Timber.e("Failed to download match: ${response.code}")
                response.close()
                return null
            }

            // The whole archive is read into memory. A missing body also yields null.
            val bytes = response.body?.bytes() ?: return null
            Timber.d("Downloaded ${bytes.size} bytes")

            // Распаковываем ZIP файл
            parseMatchZip(bytes)
        } catch (e: Exception) {
            Timber.e(e, "Error downloading match")
            null
        }
    }

    /**
     * Парсит ZIP архив с файлами .txt и .gr
     */
    private fun parseMatchZip(zipBytes: ByteArray): JSONObject? {
        // Walks every ZIP entry and keeps the last .txt and last .gr seen, matching extensions
        // case-insensitively. Text entries are decoded as windows-1251. Returns null if either
        // entry is missing or anything throws.
        val result = JSONObject()

        var txtContent: String? = null
        var grBytes: ByteArray? = null

        try {
            // use closes the ZIP stream, and with it the in-memory source, even when an entry
            // throws.
            ZipInputStream(ByteArrayInputStream(zipBytes)).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    val name = entry.name.lowercase()
                    when {
                        name.endsWith(".txt") -> {
                            // readText stops at the end of the current entry because
                            // ZipInputStream reports end of stream there. The reader is not
                            // closed, since that would close zis before the next entry.
                            txtContent = BufferedReader(InputStreamReader(zis, "windows-1251")).readText()
                            Timber.d("Parsed .txt file: ${txtContent?.length} chars")
                        }
                        name.endsWith(".gr") -> {
                            grBytes = zis.readBytes()
                            Timber.d("Parsed .gr file: ${grBytes?.size} bytes")
                        }
                    }
                    entry = zis.nextEntry
                }
            }

            // Both files are needed: the text supplies names and lineups, the binary supplies
            // frames.
            if (txtContent == null || grBytes == null) {
                Timber.e("Missing .txt or .gr file in ZIP")
                return null
            }

            // Извлекаем названия команд из txt файла
            val (actualTeam1, actualTeam2) = parseTeamsInfo(txtContent)
            // These parsed names, not the intent extras, are what the page receives as team1_name
            // and team2_name.
            result.put("team1_name", actualTeam1)
            result.put("team2_name", actualTeam2)

            // Парсим gr файл для получения данных матча
            val (players, ballCoords, events, maxFrames) = parseGrFile(grBytes, txtContent)

            result.put("players", players)
            result.put("ball_coordinates", ballCoords)
            result.put("events", events)
            result.put("max_frames", maxFrames)
            // Fixed field size sent with every match, whatever the file contains.
            result.put("field_width", 120)
            result.put("field_height", 80)

            Timber.d("Match parsed: ${players.length()} players, $maxFrames frames")
            return result

        } catch (e: Exception) {
            Timber.e(e, "Error parsing match ZIP")
            return null
        }
    }

    /**
     * Парсит .txt файл для извлечения названий команд
     * (строка формата "Команда1 - Команда2").
     */
    private fun parseTeamsInfo(txtContent: String): Pair<String, String> {
        // Uses the first line that contains " - " and no '('; limit 2 means "A - B - C" gives "A"
        // and "B - C". With no such line, both resource defaults are returned.
        val lines = txtContent.lines()
        var team1 = getString(R.string.match_viewer_default_team1)
        var team2 = getString(R.string.match_viewer_default_team2)

        // Ищем строку с названиями команд (содержит " - " и не содержит "(")
        for (line in lines) {
            if (line.contains(" - ") && !line.contains("(")) {
                val parts = line.split(" - ", limit = 2)
                if (parts.size >= 2) {
                    team1 = parts[0].trim()
                    team2 = parts[1].trim()
                    Timber.d("parseTeamsInfo: found teams line: '$line'")
                    Timber.d("parseTeamsInfo: team1='$team1', team2='$team2'")
                    break
                }
            }
        }

        return Pair(team1, team2)
    }

    /**
     * Парсит .gr файл (бинарный формат с координатами)
     */
    private fun parseGrFile(grBytes: ByteArray, txtContent: String): GrParseResult {
        // Decodes the binary, then reads raw frames of 11 home players, 11 away players and
        // trailing markers. It collects ball positions and events along the way and finally builds
        // per-player and ball JSON arrays with 10 points per raw frame after the first.
        val players = JSONArray()
        val ballCoords = JSONArray()
        val events = JSONArray()

        // Декодируем файл (XOR с ключом из заголовка файла)
        val intArray = parseFileContent(grBytes)
        // An empty array means the file was empty or parseFileContent rejected the key; the page
        // then gets empty arrays and max_frames 0.
        if (intArray.isEmpty()) {
            Timber.e("Failed to decode .gr file")
            return GrParseResult(players, ballCoords, events, 0)
        }

        Timber.d("Decoded ${intArray.size} bytes from .gr file")

        // Парсим игроков из txt файла
        val playerInfoList = parsePlayersFromTxt(txtContent)
        // События и координаты мяча, найденные перед координатами игроков
        val playerEventResults = mutableListOf<EventResult>()

        // Массивы координат [x, y, z] для 34 игроков
        val playerCoordinates = Array(34) { mutableListOf<Triple<Float, Float, Float>>() }
        // playerCoordinates has 34 slots: 0-16 for team 0 and 17-33 for team 1. parsePlayers fills
        // only 0-10 and 17-27, so the other slots reach the JSON with empty coordinate lists. The
        // ball position is carried over between frames, so a frame without a 108 marker repeats
        // the last position.
        val ballCoordinateList = mutableListOf<Triple<Float, Float, Float>>()

        // Последние известные координаты мяча
        var ballCoordinates = Triple(0f, 0f, 0f)

        // offset is the read position in the decoded array, and count is the number of raw frames
        // completed.
        var offset = 0
        var count = 0

        // Не более 2000 фреймов
        while (offset < intArray.size - 50 && count < 2000) {
            // The loop runs only while more than 50 values remain and fewer than 2000 raw frames
            // are done; with 120 values it stops once offset reaches 70.
            try {
                // Парсим игроков первой команды (team = 0)
                offset = parsePlayers(intArray, offset, 0, playerCoordinates, count, playerEventResults)
                // Events found among team 0's coordinates are flushed here, before team 1 is read,
                // so events keep their stream order.
                ballCoordinates = applyPlayerEvents(events, ballCoordinates, playerEventResults)
                if (offset >= intArray.size) break

                // Парсим игроков второй команды (team = 1, +17 смещение)
                offset = parsePlayers(intArray, offset, 17, playerCoordinates, count, playerEventResults)
                ballCoordinates = applyPlayerEvents(events, ballCoordinates, playerEventResults)
                if (offset >= intArray.size) break

                // Проверяем события матча и получаем координаты мяча
                val eventResult = checkMatchEvent(intArray, offset, count)
                // Picks up markers after the 22nd Y value, which close the frame.
                offset = eventResult.newOffset

                if (eventResult.ballCoord != null) {
                    ballCoordinates = eventResult.ballCoord
                }
                // Only the last event of a run of consecutive markers survives, because
                // checkMatchEvent overwrites detectedEvent on each one.
                if (eventResult.event != null) {
                    events.put(eventResult.event!!)
                }

                // Добавляем 9 интерполированных фреймов между позициями мяча
                if (ballCoordinateList.isNotEmpty()) {
                    // Adds 9 evenly spaced points before the new position: last x 10 and new x 30
                    // give delta 2 and points 12, 14 … 28. The first frame adds only its endpoint,
                    // so n raw frames give 1 + 10*(n - 1) points; 3 frames give 21.
                    val lastBall = ballCoordinateList.last()
                    val deltaX = (ballCoordinates.first - lastBall.first) / 10.0f
                    val deltaY = (ballCoordinates.second - lastBall.second) / 10.0f
                    val deltaZ = (ballCoordinates.third - lastBall.third) / 10.0f

                    for (j in 1 until 10) {
                        ballCoordinateList.add(Triple(
                            lastBall.first + j * deltaX,
                            lastBall.second + j * deltaY,
                            lastBall.third + j * deltaZ
                        ))
                    }
                }

                ballCoordinateList.add(ballCoordinates)
                count++
            } catch (e: Exception) {
                // Skips one value and retries the same frame number; count does not advance on a
                // failed frame.
                Timber.w(e, "Error parsing frame $count at offset $offset")
                offset++
            }
        }

        Timber.d("Parsed $count raw frames, ${ballCoordinateList.size} interpolated frames")

        // Создаём JSON массив игроков
        val team1Players = playerInfoList.filter { it.team == 0 }
        // Slots are matched to lineups by order: the k-th team-0 player parsed from the text gets
        // slot k, and the k-th team-1 player gets slot 17 + k.
        val team2Players = playerInfoList.filter { it.team == 1 }

        // Missing lineup entries fall back to the default name format, position "MF", number slot
        // + 1 and strength 50; slot 20 becomes team 1 with number 4.
        for (i in 0 until 34) {
            val coords = playerCoordinates[i]
            val team = if (i < 17) 0 else 1
            val playerIdxInTeam = if (team == 0) i else i - 17
            val playerInfo = if (team == 0) {
                team1Players.getOrNull(playerIdxInTeam)
            } else {
                team2Players.getOrNull(playerIdxInTeam)
            }

            val playerJson = JSONObject().apply {
                put("name", playerInfo?.name ?: defaultPlayerFormat.format(playerIdxInTeam + 1))
                put("position", playerInfo?.position ?: "MF")
                put("number", playerInfo?.number ?: (playerIdxInTeam + 1))
                put("team", team)
                put("strength", playerInfo?.strength ?: 50)
                put("index", i)
                // Координаты [x, y, z] для каждого фрейма
                put("coordinates", JSONArray().apply {
                    coords.forEach { (x, y, z) ->
                        put(JSONArray().apply {
                            put(x)
                            put(y)
                            put(z)
                        })
                    }
                })
            }
            players.put(playerJson)
        }

        // JSON массив координат мяча [x, y, z] для каждого фрейма
        ballCoordinateList.forEach { (x, y, z) ->
            ballCoords.put(JSONArray().apply {
                put(x)
                put(y)
                put(z)
            })
        }

        // Counts interpolated points, not raw frames, which matches the frame values from
        // createEvent; raw frame k's endpoint sits at index 10k.
        val maxFrames = ballCoordinateList.size

        return GrParseResult(players, ballCoords, events, maxFrames)
    }

    /**
     * Returns the last non-null ball position among the collected results, or the given one if
     * there is none. It appends every non-null event to events in order and clears the list so the
     * next team starts empty.
     */
    private fun applyPlayerEvents(
        events: JSONArray,
        ball: Triple<Float, Float, Float>,
        playerEventResults: MutableList<EventResult>
    ): Triple<Float, Float, Float> {
        var result = ball
        for (r in playerEventResults) {
            if (r.ballCoord != null) result = r.ballCoord
            if (r.event != null) events.put(r.event)
        }
        playerEventResults.clear()
        return result
    }

    /**
     * Декодирует содержимое файла - XOR с ключом из заголовка файла.
     */
    private fun parseFileContent(byteArray: ByteArray): IntArray {
        // Header rule: a first byte of 0xFF makes the second byte the XOR key with data starting
        // at index 2. Otherwise the key is 0 and the bytes are copied unchanged from index 0. Keys
        // above 94 are refused with an empty array. The output holds signed values from -128 to
        // 127.
        if (byteArray.isEmpty()) return IntArray(0)

        var key = 0
        var startPosition = 0

        // Если первый байт 255, ключом берётся второй байт, а данные начинаются с третьего байта
        if (byteArray[0].toInt() and 0xFF == 255) {
            key = byteArray[1].toInt() and 0xFF
            startPosition = 2
        }

        if (key > 94) {
            return IntArray(0)
        }

        // XOR декодирование
        val garr = IntArray(byteArray.size - startPosition)

        // Example with key 0: byte 0xC8 is 200 after masking, above 127, so it is stored as -56.
        for (i in startPosition until byteArray.size) {
            var elem = (byteArray[i].toInt() and 0xFF).xor(key)

            // Приводим к знаковому байту
            if (elem > 127) {
                elem -= 256
            }
            garr[i - startPosition] = elem
        }

        return garr
    }

    /**
     * Парсит позиции 11 игроков за один фрейм.
     * @param playerOffs = 0 для первой команды, 17 для второй
     */
    private fun parsePlayers(
        garr: IntArray,
        startOffset: Int,
        playerOffs: Int,
        playerCoordinates: Array<MutableList<Triple<Float, Float, Float>>>,
        frameNum: Int,
        playerEventResults: MutableList<EventResult>
    ): Int {
        // For each of 11 players it reads markers, X, markers, Y, and appends every EventResult,
        // even empty ones, for applyPlayerEvents to flush. It returns the position after the last
        // Y, or returns early at the end of data, in which case later players get no point that
        // frame and their lists can differ in length.
        var offset = startOffset

        // 11 игроков в каждой команде
        for (i in 0 until 11) {
            if (offset >= garr.size) return offset

            // Проверяем события матча перед координатами
            val eventResultX = checkMatchEvent(garr, offset, frameNum)
            offset = eventResultX.newOffset
            playerEventResults.add(eventResultX)
            if (offset >= garr.size) return offset

            // X координата
            val pX = garr[offset]
            offset++

            // Проверяем события
            val eventResultY = checkMatchEvent(garr, offset, frameNum)
            offset = eventResultY.newOffset
            playerEventResults.add(eventResultY)
            if (offset >= garr.size) return offset

            // Y координата
            val pY = garr[offset]
            offset++

            val playerIdx = i + playerOffs
            // Guards the array bound, since playerOffs + i is at most 27 for the offsets used
            // here.
            if (playerIdx < playerCoordinates.size) {
                // Интерполируем от последней точки до текущей
                val coords = playerCoordinates[playerIdx]
                // Same 9-point interpolation as the ball, using the previous endpoint. Z is always
                // 0 for players.
                if (coords.isNotEmpty()) {
                    val last = coords.last()
                    val deltaX = (pX - last.first) / 10.0f
                    val deltaY = (pY - last.second) / 10.0f

                    for (j in 1 until 10) {
                        coords.add(Triple(
                            last.first + j * deltaX,
                            last.second + j * deltaY,
                            0f  // Z пока не используется
                        ))
                    }
                }
                // Добавляем конечную точку
                coords.add(Triple(pX.toFloat(), pY.toFloat(), 0f))
            }
        }

        return offset
    }

    /**
     * newOffset is the first position that is not a marker and may lie past the end of the array,
     * which callers check. ballCoord and event are null when no such marker appeared.
     */
    private data class EventResult(
        val newOffset: Int,
        val ballCoord: Triple<Float, Float, Float>?,
        val event: JSONObject?
    )

    /**
     * Проверяет маркеры событий матча.
     */
    private fun checkMatchEvent(garr: IntArray, startOffset: Int, frameNum: Int): EventResult {
        /**
         * Consumes consecutive values of 100 or more. Most codes, and unknown ones, take 3 values,
         * 108 takes 5 and 101 takes 35. The last ball position and last event in the run are
         * returned, and reading stops at the first value below 100.
         */
        var offset = startOffset
        var detectedBallCoord: Triple<Float, Float, Float>? = null
        var detectedEvent: JSONObject? = null

        // Обрабатываем все маркеры событий (>= 100)
        while (offset < garr.size && garr[offset] >= 100) {
            val eventCode = garr[offset]

            when (eventCode) {
                103 -> {
                    // Автогол
                    detectedEvent = createEvent(frameNum, "autogoal", eventAutogoal)
                    offset += 3
                }
                112 -> {
                    // Удар головой
                    detectedEvent = createEvent(frameNum, "header", eventHeader)
                    offset += 3
                }
                113 -> {
                    // Отбор
                    detectedEvent = createEvent(frameNum, "tackle", eventTackle)
                    offset += 3
                }
                114 -> {
                    // Конец матча
                    detectedEvent = createEvent(frameNum, "match_end", eventMatchEnd)
                    offset += 3
                }
                115 -> {
                    // Конец тайма
                    detectedEvent = createEvent(frameNum, "half_end", eventHalfEnd)
                    offset += 3
                }
                116 -> {
                    // Удар по воротам
                    detectedEvent = createEvent(frameNum, "shot", eventShot)
                    offset += 3
                }
                118 -> {
                    // Красная карточка
                    detectedEvent = createEvent(frameNum, "red_card", eventRedCard)
                    offset += 3
                }
                119 -> {
                    // Жёлтая карточка
                    detectedEvent = createEvent(frameNum, "yellow_card", eventYellowCard)
                    offset += 3
                }
                120 -> {
                    // Офсайд
                    detectedEvent = createEvent(frameNum, "offside", eventOffside)
                    offset += 3
                }
                // Both following values are 1-based and decremented, then remapped: p1 below 6
                // gets +11, otherwise +22, and p2 above 10 gets +6. Values 122, 3, 14 give p1 = 2
                // → 13 and p2 = 13 → 19; a missing value counts as 0.
                122 -> {
                    // Замена: 122, <player1>, <player2>
                    val p1 = if (offset + 1 < garr.size) garr[offset + 1] - 1 else 0
                    val p2 = if (offset + 2 < garr.size) garr[offset + 2] - 1 else 0
                    // Конвертируем в индексы игроков
                    val p1Internal = if (p1 < 6) p1 + 11 else p1 + 22
                    val p2Internal = if (p2 > 10) p2 + 6 else p2
                    detectedEvent = createEvent(frameNum, "substitution", eventSubstitution).apply {
                        put("player1_index", p1Internal)
                        put("player2_index", p2Internal)
                    }
                    offset += 3
                }
                // Stream order is z, a skipped value, x, y, but the Triple is stored as (x, y, z).
                // With fewer than five values after the marker only the marker is consumed and no
                // position is recorded.
                108 -> {
                    // Координаты мяча: 108, z, 0, x, y (5 байт)
                    offset++ // пропускаем 108
                    if (offset + 4 < garr.size) {
                        val z = garr[offset].toFloat()
                        offset++
                        offset++ // пропускаем 0
                        val x = garr[offset].toFloat()
                        offset++
                        val y = garr[offset].toFloat()
                        offset++
                        detectedBallCoord = Triple(x, y, z)
                    }
                }
                // Skips the marker and the 34 values after it without reading them.
                101 -> {
                    // Маркер 101: пропускаем блок данных
                    offset++ // пропускаем 101
                    offset += 34
                }
                // The team is the third value minus 1, or 0 if the array ends before it.
                127 -> {
                    // Гол: команда берётся из третьего байта
                    val team = if (offset + 2 < garr.size) garr[offset + 2] - 1 else 0
                    detectedEvent = createEvent(frameNum, "goal", eventGoal).apply {
                        put("team", team)
                    }
                    offset += 3
                }
                else -> {
                    // Неизвестный маркер события >= 100
                    if (eventCode >= 100) {
                        offset += 3
                    } else {
                        break
                    }
                }
            }
        }

        return EventResult(offset, detectedBallCoord, detectedEvent)
    }

    /**
     * frame is frameNum * 10, the index of that raw frame's endpoint in the interpolated arrays.
     * minute uses integer division: frames 0-99 give 1 and frame 250 gives 3.
     */
    private fun createEvent(frameNum: Int, type: String, description: String): JSONObject {
        return JSONObject().apply {
            put("frame", frameNum * 10)
            put("minute", (frameNum / 100) + 1)
            put("type", type)
            put("description", description)
        }
    }

    /**
     * Парсит названия игроков из .txt файла
     */
    private fun parsePlayersFromTxt(txtContent: String): List<PlayerInfo> {
        // Finds team names from the first line containing " - ". Unlike parseTeamsInfo, it does
        // not skip lines with '(' and has no split limit, so "A - B - C" gives "A" and "B". It
        // then collects players from each line with '(' that contains a team name.
        val players = mutableListOf<PlayerInfo>()
        val lines = txtContent.lines()

        var team1Name = ""
        var team2Name = ""

        // Сначала находим названия команд (строка "Team1 - Team2")
        for (line in lines) {
            if (line.contains(" - ")) {
                val parts = line.split(" - ")
                if (parts.size >= 2) {
                    team1Name = parts[0].trim()
                    team2Name = parts[1].trim()
                    break
                }
            }
        }

        Timber.d("Team names: '$team1Name' vs '$team2Name'")

        // Ищем строки с составами команд
        // Паттерн для одного игрока: номер + пробелы + позиция + пробелы + имя=сила
        val playerPattern = Regex("""(\d+)\s+([A-Z]+)\s+([^=,]+)=(\d+)""")

        // The pattern reads digits, upper-case letters, a name up to '=' or ',', then '=' and
        // digits: "7 FW Name=80" gives number 7, position FW, name "Name", strength 80.
        for (line in lines) {
            // Проверяем - это строка состава первой или второй команды?
            val team = when {
                // Team 0 is tested first, so a line containing both names goes to team 0. A line
                // without '(' is skipped even if it names a team.
                team1Name.isNotEmpty() && line.contains(team1Name) && line.contains("(") -> 0
                team2Name.isNotEmpty() && line.contains(team2Name) && line.contains("(") -> 1
                else -> continue
            }

            // Парсим всех игроков в строке
            val matches = playerPattern.findAll(line)
            for (match in matches) {
                val (number, position, name, strength) = match.destructured

                // Index within the team so far, plus 17 for team 1: the third team-1 player gets
                // 19.
                val playerIdx = players.count { it.team == team } + (if (team == 0) 0 else 17)

                players.add(
                    PlayerInfo(
                        name = name.trim(),
                        position = position,
                        number = number.toInt(),
                        team = team,
                        strength = strength.toInt(),
                        index = playerIdx
                    )
                )
            }
        }

        Timber.d("Parsed ${players.size} players from txt")
        return players
    }

    /**
     * One lineup entry parsed from text; team is 0 or 1.
     */
    private data class PlayerInfo(
        val name: String,
        val position: String,
        val number: Int,
        val team: Int,
        val strength: Int,
        val index: Int = 0
    )

    /**
     * maxFrames equals the length of ballCoords.
     */
    private data class GrParseResult(
        val players: JSONArray,
        val ballCoords: JSONArray,
        val events: JSONArray,
        val maxFrames: Int
    )

    override fun onDestroy() {
        super.onDestroy()
        /**
         * Cancelling first ends the coroutine before the WebView is destroyed. The isInitialized
         * check covers the early finish in onCreate.
         */
        scope.cancel()
        // WebView не создаётся, если активность закрыта сразу из-за отсутствия URL
        if (::webView.isInitialized) {
            webView.destroy()
        }
    }

    /**
     * Back goes through the WebView's own page history first and closes the activity only when
     * there is none.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * JavaScript интерфейс для передачи данных в WebView
     */
    inner class MatchDataInterface {
        /**
         * Bridge methods are called from script on a WebView thread rather than the UI thread,
         * which is why the methods that touch views or the activity post to runOnUiThread.
         */
        @JavascriptInterface
        fun getTeam1Name(): String = team1Name

        @JavascriptInterface
        fun getTeam2Name(): String = team2Name

        /**
         * Lets the page hide the progress bar once it has processed the data.
         */
        @JavascriptInterface
        fun onMatchLoaded() {
            runOnUiThread {
                progressBar.visibility = android.view.View.GONE
            }
        }

        @JavascriptInterface
        fun onError(message: String) {
            runOnUiThread {
                Toast.makeText(this@MatchViewerActivity, message, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Lets the page close the viewer; finish is posted to the UI thread.
         */
        @JavascriptInterface
        fun closeViewer() {
            runOnUiThread {
                finish()
            }
        }
    }
}
