/*
 * Shows a tournament standings table for the team passed in the launching intent, building its
 * whole view hierarchy in code rather than from one layout file. onCreate reads the team, builds
 * the layout, then starts a coroutine that downloads the table as raw JSON. The coroutine fills
 * empty values with null, parses the text with Gson, renames the header and hands the rows to a
 * RecyclerView adapter. The headerView and recyclerView fields are set by createLayout and read by
 * the coroutine, so the layout must exist before loading starts, and tapping a row opens
 * MainActivity for that team.
 */
package ru.cydatra.android.presentation.view.championship

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.data.model.TournamentTableResponse
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.tables.TeamStats
import ru.cydatra.android.presentation.view.championship.adapters.ChampionshipTableAdapter
import ru.cydatra.android.utils.setFadeInAnimator
import ru.cydatra.android.utils.startActivityWithFade
import ru.cydatra.android.views.HeaderView
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class TableJsonActivity : Hilt_TableJsonActivity() {

    @Inject
    lateinit var apiService: LegionApiService

    @Inject
    lateinit var gson: Gson

    /**
     * Nullable because it is only assigned in createLayout; the coroutine later replaces its
     * loading text with the tournament name.
     */
    private var headerView: HeaderView? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidUtils.hideNavigationBar(this)

        Timber.d("TableJsonActivity onCreate")

        // A missing extra, or one that is not a Team, gives null, and the activity closes without
        // building any layout or making a request.
        val team = intent.getSerializableExtra(DATA_KEY_TEAM) as? Team

        if (team != null) {
            createLayout("Загрузка")
            loadAndDisplayTable(team.id)
        } else {
            finish()
        }
    }

    private fun createLayout(headerText: String) {
        // Create root vertical layout
        val rootView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.app_background_gradient)
        }

        // Header
        headerView = HeaderView(this).apply { setTextNormal(headerText) }
        rootView.addView(headerView)

        // Create HorizontalScrollView for horizontal scrolling
        val horizontalScrollView = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            // With fill disabled, the table keeps its own measured width instead of being
            // stretched to the screen, so columns wider than the display scroll sideways under the
            // fixed header view.
            isFillViewport = false
        }

        // Create container for table content
        val tableContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }

        // Add table header from XML layout
        val headerLayout = LayoutInflater.from(this).inflate(R.layout.championship_table_header, null)
        tableContainer.addView(headerLayout)

        // RecyclerView
        recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(
                this@TableJsonActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            setFadeInAnimator()
        }
        tableContainer.addView(recyclerView)

        horizontalScrollView.addView(tableContainer)

        val horizontalScrollParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        rootView.addView(horizontalScrollView, horizontalScrollParams)

        setContentView(rootView)
        Timber.d("Layout created")
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled when the activity is destroyed. Only the
     * download runs on the IO dispatcher; parsing, view updates and the toast run on the main
     * thread.
     */
    private fun loadAndDisplayTable(teamId: Int) {
        lifecycleScope.launch {
            try {
                Timber.d("Loading JSON for teamId=$teamId")

                // 1. Загружаем JSON
                val jsonString = withContext(Dispatchers.IO) {
                    apiService.loadTournamentTableJson(teamId)
                }

                Timber.d("JSON loaded, length=${jsonString.length}")

                // 2. Фиксим JSON (null вместо пропущенных значений)
                val fixedJson = fixJson(jsonString)

                // 3. Парсим JSON
                val tournamentResponse = try {
                    gson.fromJson(fixedJson, TournamentTableResponse::class.java)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to parse JSON, trying without statistics")
                    // Попробуем удалить statistics и заново
                    val jsonWithoutStats = fixedJson.replace(
                        Regex("""\s*"statistics"\s*:\s*\[[^\]]*\],?\s*"""),
                        ""
                    )
                    gson.fromJson(jsonWithoutStats, TournamentTableResponse::class.java)
                }

                Timber.d("Parsed response: metadata=${tournamentResponse.metadata.size}, table=${tournamentResponse.table.size}")

                // 4. Устанавливаем заголовок
                val tournamentName = if (tournamentResponse.metadata.isNotEmpty()) {
                    tournamentResponse.metadata[0].tournamentName
                } else {
                    "Таблица чемпионата"
                }
                headerView?.setTextNormal(tournamentName)

                // 5. Преобразуем данные для адаптера
                val teams = tournamentResponse.table.map { item ->
                    TeamTitle(item.teamId, item.teamName)
                }.toTypedArray()

                // Преобразуем TeamTableEntry в TeamStats
                val teamStats = tournamentResponse.table.mapIndexed { index, item ->
                    Timber.d("Team[$index] ${item.teamName}: games=${item.games}, wins=${item.wins}, draws=${item.draws}, losses=${item.losses}, points=${item.points}, goalsFor=${item.goalsFor}, goalsAgainst=${item.goalsAgainst}, difference=${item.difference}")
                    val stats = TeamStats(
                        TeamTitle(item.teamId, item.teamName),
                        item.games,
                        item.wins,
                        item.draws,
                        item.losses,
                        item.points,
                        item.goalsFor,
                        item.goalsAgainst
                    )
                    // ballsHit and ballsMissed are read back here for logging only; they are
                    // expected to come from goalsFor and goalsAgainst. The difference field from
                    // the JSON is logged but not passed to TeamStats.
                    Timber.d("TeamStats[$index] created: getBallsHit()=${stats.ballsHit}, getBallsMissed()=${stats.ballsMissed}, getPlusMinus()=${stats.getPlusMinus()}")
                    stats
                }.toTypedArray()

                Timber.d("Created teams array: ${teams.size}, stats array: ${teamStats.size}")
                if (teamStats.isNotEmpty()) {
                    val firstStat = teamStats[0]
                    Timber.d("First team stats: ballsHit=${firstStat.ballsHit}, ballsMissed=${firstStat.ballsMissed}, getPlusMinus=${firstStat.getPlusMinus()}")
                }

                // 6. Создаём адаптер
                val displayMetrics = resources.displayMetrics
                // The screen width in pixels is given to the adapter, which can size its columns
                // from it.
                val screenWidth = displayMetrics.widthPixels

                val adapter = ChampionshipTableAdapter(teams, teamStats, screenWidth) { teamTitle ->
                    Timber.d("Clicked on team: ${teamTitle.name} (id=${teamTitle.id})")
                    // Открываем MainActivity с составом команды
                    openTeamActivity(teamTitle.id)
                }

                recyclerView?.adapter = adapter
                Timber.d("Table displayed successfully")

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error loading or displaying table")
                Toast.makeText(
                    this@TableJsonActivity,
                    "Ошибка: ${e.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun openTeamActivity(teamId: Int) {
        Timber.d("Opening team roster for teamId=$teamId")
        // Открываем MainActivity и переходим к составу команды
        val intent = Intent(this, MainActivity::class.java).apply {
            // MainActivity has to read these same two literal keys for the roster to open.
            putExtra("TEAM_ID", teamId)
            putExtra("OPEN_ROSTER", true)
        }
        startActivityWithFade(intent)
        Timber.d("MainActivity opened with teamId=$teamId")
    }

    /**
     * Turns a key followed directly by a comma, a closing brace or a closing bracket into an
     * explicit null, so Gson can parse it. For example, {"wins": , "draws":} becomes {"wins":
     * null, "draws": null}. Keys must be non-empty and contain no quote character. The patterns
     * match raw text, so matching characters inside a string value are rewritten too.
     */
    private fun fixJson(json: String): String {
        Timber.d("Original JSON (first 500 chars): ${json.take(500)}")

        var result = json
        // Заменяем ": ," на ": null,"
        result = result.replace(Regex(""""([^"]+)":\s*,"""), """"$1": null,""")
        // Заменяем ": }" на ": null}"
        result = result.replace(Regex(""""([^"]+)":\s*\}"""), """"$1": null}""")
        // Заменяем ": ]" на ": null]"
        result = result.replace(Regex(""""([^"]+)":\s*\]"""), """"$1": null]""")
        // Заменяем ":}" на ": null}"
        result = result.replace(Regex(""""([^"]+)":\}"""), """"$1": null}""")
        // Заменяем ":]" на ": null]"
        result = result.replace(Regex(""""([^"]+)":\]"""), """"$1": null]""")
        // Заменяем ":," на ": null,"
        result = result.replace(Regex(""""([^"]+)":,"""), """"$1": null,""")

        Timber.d("Fixed JSON (first 500 chars): ${result.take(500)}")
        return result
    }

    companion object {
        /**
         * Prefixed with the class's canonical name so the key does not collide with other extras.
         * Callers must put a Serializable Team under it, or onCreate finishes at once.
         */
        val DATA_KEY_TEAM: String = TableJsonActivity::class.java.canonicalName + ".DATA_KEY_TEAM"
    }

    override fun onResume() {
        super.onResume()
        // Hidden again on every resume, since onCreate runs only once per instance.
        AndroidUtils.hideNavigationBar(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-hidden only when focus returns, for example after a dialog or the system UI took
        // focus and brought the bar back.
        if (hasFocus) {
            AndroidUtils.hideNavigationBar(this)
        }
    }
}
