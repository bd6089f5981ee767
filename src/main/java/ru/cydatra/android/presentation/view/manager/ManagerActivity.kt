/*
 * Shows a manager's profile page, getting the manager from a deep-link URL, saved state, an intent
 * extra, a manager id to load, or the session's own manager. When the manager must be fetched, a
 * loading layout is shown and the ManagerViewModel is asked to load it; the answer comes back as a
 * ManagerEvent that observeViewModel collects and consumeEvent routes. init fills the static
 * profile fields and, for another user's profile, asks for the extended profile. The ProfileLoaded
 * event then builds the club history, national team history and achievements tables in code.
 * viewModel.manager holds the current manager across recreation through onSaveInstanceState.
 */
package ru.cydatra.android.presentation.view.manager

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraPreferences
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.data.model.Achievement
import ru.cydatra.android.data.model.ClubHistory
import ru.cydatra.android.data.model.ManagerAchievements
import ru.cydatra.android.data.model.ManagerProfile
import ru.cydatra.android.data.model.NationalTeamHistory
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.presentation.model.manager.ManagerEvent
import ru.cydatra.android.presentation.view.message.MessageWriteActivity
import ru.cydatra.android.presentation.view.team.TeamView
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.viewmodel.manager.ManagerViewModel
import ru.cydatra.android.views.HeaderView

import timber.log.Timber

/**
 * Manager information page.
 */
@AndroidEntryPoint(BaseActivity::class)
class ManagerActivity : Hilt_ManagerActivity<ManagerViewModel, ViewBinding>() {
    /**
     * No view binding is used: getViewBinding returns null, and every layout is set with
     * setContentView by resource id.
     */
    override fun getViewModelType() = ManagerViewModel::class.java
    override fun getViewBindingType() = ViewBinding::class.java
    override fun getViewBinding(): ViewBinding? = null

    /**
     * Picks one source for the manager, in order: deep link, saved state, intent extra, id extra,
     * session manager. Paths that start a network load show a loading layout and leave init to the
     * ManagerEvent.Result handler.
     */
    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // For a deep link, only the URL path is used; saved state and extras are ignored in this
        // branch.
        if (isActionView) {
            val data = intent.data
            val lp = data!!.pathSegments
            // With fewer than two path segments nothing is loaded and no layout is set by this
            // method.
            if (lp.size > 1) {
                // Takes the second path segment, drops its first three characters and parses the
                // rest as an Int. For example, a segment of "abc42" gives 42. If the remainder is
                // not a plain integer, no content view is set and nothing is loaded.
                val sCode = lp[1].drop(3)
                val code = sCode.toIntOrNull() ?: return

                // The loading layout stays until onManagerResultReceived calls init, which
                // replaces it with the profile layout.
                setContentView(R.layout.moon_loading_url)

                // Load manager from server
                viewModel.loadManager(code)
            }
        } else {
            // On recreation the manager saved in onSaveInstanceState is reused, so no reload
            // happens; if that value was null, nothing is shown or reloaded here.
            if (savedInstanceState != null) {
                viewModel.manager = savedInstanceState.getSerializable(DATA_KEY_MANAGER) as Manager?
            } else {
                viewModel.manager = intent.getSerializableExtra(DATA_KEY_MANAGER) as Manager?
                if (viewModel.manager == null) {
                    // The default of -1 and the > 0 check mean a missing or zero id falls through
                    // to the session's own manager.
                    val managerId = intent.getIntExtra(DATA_KEY_MANAGER_ID, -1)
                    if (managerId > 0) {
                        setContentView(R.layout.moon_loading_url)
                        viewModel.loadManager(managerId)
                        // The return skips the init call below, because viewModel.manager is still
                        // unset until the load finishes.
                        return
                    } else {
                        // Without any manager extra, the page shows the logged-in user's own
                        // manager from getManager().
                        viewModel.manager = getManager()
                    }
                }
            }
            if (viewModel.manager != null) {
                init(viewModel.manager)
            }
        }
    }

    /**
     * Inflates the profile layout, sets the header title, configures the header menu, fills the
     * text fields and starts the extended profile load. A null manager does nothing. Any exception
     * is logged and leaves the screen partly filled.
     */
    private fun init(mgr: Manager?) {
        if (mgr == null) return
        try {
            setContentView(R.layout.moon_manager)
            val hv = findViewById<HeaderView>(R.id.headerView)
            hv.setText(mgr.nickname ?: "")
            // Load profile if we have a valid manager ID and it's not our own profile
            val managerId = mgr.id
            // Own profile means a session exists and the shown manager's id equals the session
            // manager's id; both are required, so without a session every profile counts as
            // someone else's.
            val isOwnProfile = getSessionData() != null && getManager() != null && mgr.id == getManager()!!.id
            // The extended profile is requested only for other managers with a positive id, so the
            // history and achievements sections are not filled on one's own page.
            if (managerId > 0 && !isOwnProfile) {
                viewModel.loadManagerProfile(managerId)
            }
            // The header menu is set only while logged in: a logout item with the gear on one's
            // own page, and a write-message item on others.
            if (getSessionData() != null && getManager() != null) {
                if (isOwnProfile) {
                    hv.isGearEnabled = true
                    hv.setMenu(
                        intArrayOf(R.string.logout),
                        arrayOf(View.OnClickListener { onButtonLogoutClick() })
                    )
                } else {
                    hv.setMenu(
                        intArrayOf(R.string.write),
                        arrayOf(View.OnClickListener {
                            val intent = Intent(this@ManagerActivity, MessageWriteActivity::class.java)
                            // The recipient is the shown manager's nickname, or an empty string
                            // when it is null; the message theme starts empty.
                            intent.putExtra("DATA_KEY_RECIPENT", mgr.nickname ?: "")
                            intent.putExtra("DATA_KEY_THEME", "")
                            startActivity(intent)
                        })
                    )
                }
            }
            val teamView = findViewById<TeamView>(R.id.tv_manager_team)
            // The team view is left untouched when the manager has no team.
            if (mgr.team != null) teamView.team = mgr.team!!
            val countryView = findViewById<TextView>(R.id.tv_manager_country)
            // The country text is looked up through ObjectResourceMapper, and it stays at its
            // layout default when the country is null.
            if (mgr.country != null) countryView.setText(ObjectResourceMapper.getString(mgr.country!!))
            findViewById<TextView>(R.id.tv_manager_name).text = mgr.name ?: ""
            findViewById<TextView>(R.id.tv_manager_surname).text = mgr.surname ?: ""
            findViewById<TextView>(R.id.tv_manager_birthsday).text = mgr.birthsdayDate ?: ""
            findViewById<TextView>(R.id.tv_manager_interests).text = mgr.interests ?: ""
            findViewById<TextView>(R.id.tv_manager_registration_date).text = mgr.registrationDate ?: ""
            findViewById<TextView>(R.id.tv_manager_city).text = mgr.city ?: ""
            findViewById<TextView>(R.id.tv_manager_icq).text = mgr.icq ?: ""
            findViewById<TextView>(R.id.tv_manager_skype).text = mgr.skype ?: ""
            findViewById<TextView>(R.id.tv_manager_occupation).text = mgr.doing ?: ""
            findViewById<TextView>(R.id.tv_manager_about).text = mgr.about ?: ""
            findViewById<TextView>(R.id.tv_manager_signature).text = mgr.signature ?: ""
            findViewById<TextView>(R.id.tv_manager_replaces).text = mgr.replaces.toString()
            // A null invitations list counts as 0.
            findViewById<TextView>(R.id.tv_manager_invitations).text = (mgr.invitations?.size ?: 0).toString()
            // Money is converted to Int before AndroidUtils.decimalFormat formats it, and the
            // result is placed into the fm_format string.
            if (mgr.money != null) {
                findViewById<TextView>(R.id.tv_manager_currency).text = String.format(
                    getString(R.string.fm_format),
                    AndroidUtils.decimalFormat.format(mgr.money!!.toInt())
                )
            } else {
                // Without money, the whole row holding the currency value is hidden, not just left
                // empty.
                findViewById<View>(R.id.tableRow1).visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e, "ManagerActivity: Error in init()")
        }
    }

    /**
     * Events are collected only while the activity is at least STARTED. Collection stops when it
     * is stopped and starts again on the next start.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    /**
     * Any event type other than these three is ignored.
     */
    private fun consumeEvent(event: ManagerEvent) {
        when (event) {
            is ManagerEvent.Result -> onManagerResultReceived(event.manager)
            is ManagerEvent.ProfileLoaded -> onProfileLoaded(event.profile)
            is ManagerEvent.Error -> onErrorReceived(event.error)
            else -> Unit
        }
    }

    private fun onManagerResultReceived(manager: Manager) {
        init(manager)
    }

    /**
     * No views are touched once the activity is finishing or destroyed. The three sections share
     * one try, so an exception in an earlier section skips the sections after it.
     */
    private fun onProfileLoaded(profile: ManagerProfile) {
        if (isFinishing || isDestroyed) return

        Timber.d("ManagerActivity: Profile loaded - ${profile.clubHistory.size} clubs")

        try {
            displayClubHistory(profile.clubHistory)
            displayNationalTeamHistory(profile.nationalTeamHistory)
            displayAchievements(profile.achievements)
        } catch (e: Exception) {
            Timber.e(e, "ManagerActivity: Error displaying profile")
        }
    }

    /**
     * Builds a scrollable table with one row per club in the given order. The club name opens that
     * team when clicked, and the win, draw and loss counts each get their own colour.
     */
    private fun displayClubHistory(history: List<ClubHistory>) {
        val titleView = findViewById<TextView>(R.id.tv_club_history_title)
        val scrollView = findViewById<HorizontalScrollView>(R.id.club_history_scroll)
        val container = findViewById<LinearLayout>(R.id.club_history_container)

        // An empty list hides both the title and the scroll area, so no empty header row is shown.
        if (history.isEmpty()) {
            titleView?.visibility = View.GONE
            scrollView?.visibility = View.GONE
            return
        }

        titleView?.visibility = View.VISIBLE
        scrollView?.visibility = View.VISIBLE
        // Clearing first means a second ProfileLoaded replaces the table instead of adding a
        // second one.
        container?.removeAllViews()

        // Converts dp to pixels and truncates the result, for example 36 at density 2.625 gives
        // 94.5, which becomes 94 pixels.
        val dp = { value: Int -> (value * resources.displayMetrics.density).toInt() }

        // Create TableLayout
        val table = TableLayout(this)
        table.layoutParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Header row
        val headerRow = TableRow(this)
        // Nine header cells: the first is 120dp wide and the rest 36dp. Data rows below add cells
        // in the same order and widths, so the columns line up.
        listOf("Клуб", "И", "В", "Н", "П", "ГЗ", "ГП", "±", "Сезон").forEachIndexed { index, header ->
            headerRow.addView(createTableCell(header, isHeader = true, minWidth = dp(if (index == 0) 120 else 36)))
        }
        table.addView(headerRow)

        // Data rows
        history.forEach { club ->
            val row = TableRow(this)

            val clubCell = createTableCell(club.teamName, minWidth = dp(120), textColor = Color.parseColor("#4A90E2"))
            // The click listener is set on every club cell, but a teamId of 0 or less does nothing
            // when tapped.
            clubCell.setOnClickListener {
                if (club.teamId > 0) openTeam(club.teamId)
            }
            row.addView(clubCell)

            row.addView(createTableCell("${club.games}", minWidth = dp(36)))
            row.addView(createTableCell("${club.wins}", minWidth = dp(36), textColor = Color.parseColor("#66BB6A")))
            row.addView(createTableCell("${club.draws}", minWidth = dp(36), textColor = Color.parseColor("#FFD54F")))
            row.addView(createTableCell("${club.losses}", minWidth = dp(36), textColor = Color.parseColor("#EF5350")))
            row.addView(createTableCell("${club.goalsFor}", minWidth = dp(36)))
            row.addView(createTableCell("${club.goalsAgainst}", minWidth = dp(36)))
            val diff = club.goalsDiff
            // Only positive differences get an explicit "+", because negatives already carry "-".
            // For example, 3 becomes "+3" in green, -2 becomes "-2" in red, and 0 becomes "0" in
            // the primary text colour.
            row.addView(createTableCell(if (diff > 0) "+$diff" else "$diff", minWidth = dp(36), textColor = when { diff > 0 -> Color.parseColor("#66BB6A"); diff < 0 -> Color.parseColor("#EF5350"); else -> getColor(R.color.glass_text_primary) }))
            row.addView(createTableCell("${club.season}", minWidth = dp(36)))

            table.addView(row)
        }

        container?.addView(table)
    }

    /**
     * Builds the same nine-column table as displayClubHistory, but team names are neither coloured
     * nor clickable.
     */
    private fun displayNationalTeamHistory(history: List<NationalTeamHistory>) {
        val titleView = findViewById<TextView>(R.id.tv_national_history_title)
        val scrollView = findViewById<HorizontalScrollView>(R.id.national_history_scroll)
        val container = findViewById<LinearLayout>(R.id.national_history_container)

        if (history.isEmpty()) {
            titleView?.visibility = View.GONE
            scrollView?.visibility = View.GONE
            return
        }

        titleView?.visibility = View.VISIBLE
        scrollView?.visibility = View.VISIBLE
        container?.removeAllViews()

        val dp = { value: Int -> (value * resources.displayMetrics.density).toInt() }

        // Create TableLayout
        val table = TableLayout(this)
        table.layoutParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Header row
        val headerRow = TableRow(this)
        listOf("Сборная", "И", "В", "Н", "П", "ГЗ", "ГП", "±", "Сезон").forEachIndexed { index, header ->
            headerRow.addView(createTableCell(header, isHeader = true, minWidth = dp(if (index == 0) 120 else 36)))
        }
        table.addView(headerRow)

        // Data rows
        history.forEach { team ->
            val row = TableRow(this)

            row.addView(createTableCell(team.teamName, minWidth = dp(120)))
            row.addView(createTableCell("${team.games}", minWidth = dp(36)))
            row.addView(createTableCell("${team.wins}", minWidth = dp(36), textColor = Color.parseColor("#66BB6A")))
            row.addView(createTableCell("${team.draws}", minWidth = dp(36), textColor = Color.parseColor("#FFD54F")))
            row.addView(createTableCell("${team.losses}", minWidth = dp(36), textColor = Color.parseColor("#EF5350")))
            row.addView(createTableCell("${team.goalsFor}", minWidth = dp(36)))
            row.addView(createTableCell("${team.goalsAgainst}", minWidth = dp(36)))
            val diff = team.goalsDiff
            row.addView(createTableCell(if (diff > 0) "+$diff" else "$diff", minWidth = dp(36), textColor = when { diff > 0 -> Color.parseColor("#66BB6A"); diff < 0 -> Color.parseColor("#EF5350"); else -> getColor(R.color.glass_text_primary) }))
            row.addView(createTableCell("${team.season}", minWidth = dp(36)))

            table.addView(row)
        }

        container?.addView(table)
    }

    /**
     * Shows up to four cards in a fixed order: official, online and commercial tournaments, then
     * medals. Empty groups are skipped.
     */
    private fun displayAchievements(achievements: ManagerAchievements) {
        val titleView = findViewById<TextView>(R.id.tv_achievements_title)
        val container = findViewById<LinearLayout>(R.id.achievements_container)

        // If all four lists are empty, the title and container are hidden, and stay hidden until a
        // later profile has at least one entry.
        val totalAchievements = achievements.official.size + achievements.online.size + 
                                achievements.commercial.size + achievements.medals.size

        if (totalAchievements == 0) {
            titleView?.visibility = View.GONE
            container?.visibility = View.GONE
            return
        }

        titleView?.visibility = View.VISIBLE
        container?.visibility = View.VISIBLE
        // Clearing the old cards lets a repeated ProfileLoaded replace them.
        container?.removeAllViews()

        val dp = { value: Int -> (value * resources.displayMetrics.density).toInt() }

        // Official tournaments
        if (achievements.official.isNotEmpty()) {
            addAchievementSection(container, "Официальные турниры", achievements.official, dp)
        }

        // Online tournaments
        if (achievements.online.isNotEmpty()) {
            addAchievementSection(container, "Онлайн-турниры", achievements.online, dp)
        }

        // Commercial tournaments
        if (achievements.commercial.isNotEmpty()) {
            addAchievementSection(container, "Коммерческие турниры", achievements.commercial, dp)
        }

        // Medals
        if (achievements.medals.isNotEmpty()) {
            // Medals get their own card with the same style as addAchievementSection, but each
            // medal is a single bullet line made from its string form, with no season or link.
            val medalsCard = android.widget.LinearLayout(this).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                setBackgroundResource(R.drawable.glass_card_enhanced)
                setPadding(dp(12), dp(10), dp(12), dp(10))
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = dp(8) }
            }

            val sectionTitle = TextView(this).apply {
                text = "Медали и достижения"
                textSize = 13f
                setTextColor(Color.parseColor("#FFD54F"))
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = dp(6) }
            }
            medalsCard.addView(sectionTitle)

            achievements.medals.forEach { medal ->
                val medalText = TextView(this).apply {
                    text = "• $medal"
                    textSize = 11f
                    setTextColor(getColor(R.color.glass_text_primary))
                }
                medalsCard.addView(medalText)
            }

            container?.addView(medalsCard)
        }
    }

    /**
     * Adds one card with a title and one row per achievement. A null container skips everything,
     * because the card would have nowhere to go.
     */
    private fun addAchievementSection(container: android.widget.LinearLayout?, title: String, achievements: List<Achievement>, dp: (Int) -> Int) {
        container ?: return

        val card = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.glass_card_enhanced)
            setPadding(dp(12), dp(10), dp(12), dp(10))
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(8) }
        }

        val sectionTitle = TextView(this).apply {
            text = title
            textSize = 13f
            setTextColor(Color.parseColor("#FFD54F"))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(6) }
        }
        card.addView(sectionTitle)

        achievements.forEach { achievement ->
            val achievementRow = android.widget.LinearLayout(this).apply {
                orientation = android.widget.LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = dp(4) }
            }

            // The season column has a fixed width of 60dp, so titles line up across rows whatever
            // the season text length.
            val seasonText = TextView(this).apply {
                text = achievement.season
                textSize = 10f
                setTextColor(Color.parseColor("#999999"))
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    dp(60),
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            achievementRow.addView(seasonText)

            val titleText = TextView(this).apply {
                text = achievement.title
                textSize = 11f
                setTextColor(getColor(R.color.glass_text_primary))
                maxLines = 2
                ellipsize = android.text.TextUtils.TruncateAt.END
                // Zero width with weight 1 makes the title take all the space left after the
                // season column; long titles wrap to two lines, then end with an ellipsis.
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    0,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )

                // Make clickable if teamId exists
                if (achievement.teamId > 0) {
                    setTextColor(Color.parseColor("#4A90E2"))
                    setOnClickListener { openTeam(achievement.teamId) }
                }
            }
            achievementRow.addView(titleText)

            card.addView(achievementRow)
        }

        container.addView(card)
    }

    /**
     * Makes one table cell. Header cells ignore the textColor argument and use their own colour
     * and bold type. The default textColor is read from resources each time the function is called
     * without one.
     */
    private fun createTableCell(text: String, isHeader: Boolean = false, minWidth: Int = 0, textColor: Int = getColor(R.color.glass_text_primary)): TextView {
        val dp = { value: Int -> (value * resources.displayMetrics.density).toInt() }
        return TextView(this).apply {
            this.text = text
            textSize = if (isHeader) 11f else 10f
            setTextColor(if (isHeader) Color.parseColor("#999999") else textColor)
            if (isHeader) setTypeface(typeface, android.graphics.Typeface.BOLD)
            gravity = Gravity.CENTER
            setPadding(dp(6), dp(4), dp(6), dp(4))
            // A minWidth of 0 leaves the TextView's default minimum width in place.
            if (minWidth > 0) this.minWidth = minWidth
            // One line with an end ellipsis keeps every cell at row height, so long club names are
            // cut off instead of wrapping.
            maxLines = 1
            ellipsize = android.text.TextUtils.TruncateAt.END
        }
    }

    /**
     * Opens TeamActivity for the given id; callers only pass ids greater than 0.
     */
    private fun openTeam(teamId: Int) {
        val intent = Intent(this, TeamActivity::class.java)
        intent.putExtra(TeamActivity.DATA_KEY_TEAM_ID, teamId)
        startActivity(intent)
    }

    /**
     * Whether the user interrupts the progress dialog or taps the error dialog's button, the
     * activity finishes, so no page is left without a manager.
     */
    override fun onErrorReceived(error: Exception) {
        setProgressDialogOnInterruptListener(object : BlurredDialog.OnInterruptListener {
            override fun onInterrupt() {
                finish()
            }
        })
        showExceptionDialog(error) { _: DialogInterface?, _: Int -> finish() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the manager lets recreation skip the reload in onCydatraActivityCreated. The
        // value is null while a load is still pending.
        outState.putSerializable(DATA_KEY_MANAGER, viewModel.manager)
    }

    /**
     * Clears the stored login and password by passing nulls, then restarts the session.
     */
    private fun onButtonLogoutClick() {
        CydatraPreferences.saveLoginPassword(this, null, null)
        restartCydatraSession()
    }

    private fun onButtonEditClick() {
    }

    private fun onButtonSaveClick(m: Manager, spinnerItemId: Int) {
    }

    private fun onButtonCancelClick() {
    }

    /**
     * DATA_KEY_MANAGER serves both as the intent extra key and as the saved-state key, so both
     * lookups in onCydatraActivityCreated read the same name.
     */
    companion object {
        const val DATA_KEY_MANAGER = "manager"
        const val DATA_KEY_MANAGER_ID = "manager_id"
    }
}
