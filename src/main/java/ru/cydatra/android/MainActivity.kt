/*
 * Hosts the main screen: a navigation drawer whose menu items either swap a fragment into the
 * container or start a separate activity, with the team roster as the default content. The team in
 * use comes from three places: getTeam() from the base class, originalManagerTeam (the manager's
 * own team, kept across recreation through the saved bundle), and viewingOtherTeam, which is set
 * when an intent carries a TEAM_ID that differs from the manager's. handleTeamIdFromIntent runs on
 * new intents and on every resume, and also on creation when the intent has a positive TEAM_ID. It
 * decides whether to load another team through LoadTeamUseCase or to show the manager's roster.
 * selectFragment is the one dispatcher for menu ids; when it is given a loading dialog, it keeps
 * that dialog up until the new fragment is laid out or a timeout passes.
 */
package ru.cydatra.android

import ru.cydatra.android.presentation.view.team.RiskTeamsActivity
import ru.cydatra.android.presentation.view.team.DeadTeamsActivity
import ru.cydatra.android.presentation.view.team.RelatedClubsActivity
import ru.cydatra.android.presentation.view.user.UsersListActivity
import ru.cydatra.android.presentation.view.player.PlayerContractsActivity
import ru.cydatra.android.presentation.view.player.PlayerAwardActivity
import ru.cydatra.android.presentation.view.player.PlayerInjuriesActivity
import ru.cydatra.android.presentation.view.player.PlayerNotesActivity
import ru.cydatra.android.presentation.view.player.PlayerSearchActivity
import ru.cydatra.android.presentation.view.player.PlayersByCountryActivity
import ru.cydatra.android.presentation.view.finance.FinanceReportActivity
import ru.cydatra.android.presentation.view.finance.TicketPricesActivity
import ru.cydatra.android.presentation.view.shortlist.ShortListFragment
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment

import com.google.android.material.navigation.NavigationView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.databinding.ActivityMainBinding
import ru.cydatra.android.domain.usecase.LoadPlayerTrainingsUseCase
import ru.cydatra.android.domain.usecase.LoadTeamUseCase
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.view.championship.TableJsonActivity
import ru.cydatra.android.presentation.view.composition.CompositionBuilderActivity
import ru.cydatra.android.presentation.view.match.ScheduleActivity
import ru.cydatra.android.presentation.view.player.training.TrainingActivity
import ru.cydatra.android.presentation.view.school.GraduatesHistoryActivity
import ru.cydatra.android.presentation.view.structure.school.NewSchoolActivity
import ru.cydatra.android.presentation.view.team.TeamRosterFragment
import ru.cydatra.android.presentation.view.training.PlayerSkillsActivity
import ru.cydatra.android.presentation.view.training.SkillChangesActivity
import ru.cydatra.android.presentation.view.transfer.GlobalTransferHistoryActivity
import ru.cydatra.android.presentation.view.transfer.TransferHistoryActivity
import ru.cydatra.android.presentation.view.transfer.TransferMarketActivity
import ru.cydatra.android.presentation.view.transfer.TransferPolicyActivity
import ru.cydatra.android.presentation.viewmodel.MainViewModel
import ru.cydatra.android.utils.startActivityWithFade

import timber.log.Timber

/**
 * The annotation names BaseActivity as the superclass of the Hilt-generated Hilt_MainActivity,
 * which this class extends. The class also listens for language changes from
 * GeneralAccountFragment and for drawer item clicks.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity<MainViewModel, ActivityMainBinding>(),
    GeneralAccountFragment.OnLanguageChangedListener,
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Called with a team id in loadOtherTeamAndOpenRoster, and its Result is folded into a success
     * branch and a failure branch.
     */
    @Inject
    lateinit var loadTeamUseCase: LoadTeamUseCase

    /**
     * Called with a whole Team in loadTrainingsAndOpen. Its success value is put straight into an
     * Intent extra.
     */
    @Inject
    lateinit var loadPlayerTrainingsUseCase: LoadPlayerTrainingsUseCase

    @Inject
    lateinit var languageProvider: LanguageProvider

    /**
     * Holds the last id passed to selectFragment, including ids that only launch another activity.
     * It is written to the saved state under "currentMenuItemId".
     */
    private var currentMenuItemId: Int = 0
    /**
     * Looked up again from header view 0 on each updateHeaderTeamName call, so it follows the
     * current header view.
     */
    private var headerTeamName: TextView? = null
    /**
     * Non-null while the roster should show someone else's team; it is handed to
     * TeamRosterFragment as VIEWING_OTHER_TEAM. It is cleared when the intent's team matches the
     * manager's team, or when the user picks the roster from the menu.
     */
    private var viewingOtherTeam: Team? = null
    /**
     * The manager's own team. It takes precedence over getTeam() for the header, schedule, table,
     * trainings and club transfers. It is set at creation only if nothing was restored for it.
     */
    private var originalManagerTeam: Team? = null
    /**
     * Every assignment in this class sets it to true. onResume re-opens the roster for
     * viewingOtherTeam only while it is true.
     */
    private var isTeamMode: Boolean = true
    /**
     * Kept so that setupNavigationDrawer can remove the previous toggle's drawer listener before
     * adding a new one. Without this, repeated calls would stack listeners on the drawer.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null

    /**
     * These three overrides give the base class the view model class, the binding class, and a
     * binding freshly inflated from this activity's layoutInflater.
     */
    override fun getViewModelType(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityMainBinding> {
        return ActivityMainBinding::class.java
    }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * The bundle received at creation. It is only read for the startup log and the startup branch.
     */
    private var savedState: Bundle? = null
    /**
     * The last fragment committed by selectFragment. onLanguageChanged detaches and reattaches it.
     */
    private var currentFragment: androidx.fragment.app.Fragment? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        // The window background is set before the base class's creation work runs.
        window?.setBackgroundDrawableResource(android.R.color.black)
        super.onCydatraActivityCreated(savedInstanceState)

        // A safe cast with as? leaves a team null when its key was never saved, because
        // onSaveInstanceState writes each team only when it is non-null.
        if (savedInstanceState != null) {
            viewingOtherTeam = savedInstanceState.getSerializable("viewingOtherTeam") as? Team
            originalManagerTeam = savedInstanceState.getSerializable("originalManagerTeam") as? Team
        }

        // A team restored from the bundle wins here. getTeam() is used only when nothing was
        // restored.
        if (originalManagerTeam == null && getTeam() != null) {
            originalManagerTeam = getTeam()
        }

        // The drawer menu is inflated here, before selectFragment calls setCheckedItem on it.
        setupNavigationDrawer()

        // A missing TEAM_ID reads as -1, and any value of zero or below is treated as "no team
        // requested". OPEN_ROSTER is only logged.
        val teamIdFromIntent = intent.getIntExtra("TEAM_ID", -1)
        val openRosterFromIntent = intent.getBooleanExtra("OPEN_ROSTER", false)

        Timber.d("onCydatraActivityCreated: teamId=$teamIdFromIntent, openRoster=$openRosterFromIntent, savedState=${savedState != null}")

        // A positive id lets handleTeamIdFromIntent choose between the manager's roster and
        // another team's. Otherwise the manager's roster opens, whether or not there is saved
        // state.
        if (teamIdFromIntent > 0) {
            handleTeamIdFromIntent()
        } else if (savedState == null) {
            selectFragment(R.id.nav_team_roster)
        } else {
            selectFragment(R.id.nav_team_roster)
        }
    }

    /**
     * Example with a manager team id of 12: TEAM_ID 40 with no team being viewed loads team 40.
     * TEAM_ID 40 while 40 is already viewed only re-opens the roster. TEAM_ID 12 clears
     * viewingOtherTeam and shows the manager's roster. Because onResume calls this again with the
     * same intent, a finished load of 40 hits the "already viewing" branch instead of loading
     * again.
     */
    private fun handleTeamIdFromIntent() {
        val teamId = intent.getIntExtra("TEAM_ID", -1)
        Timber.d("handleTeamIdFromIntent: teamId=$teamId")

        if (teamId > 0) {
            // If neither originalManagerTeam nor getTeam() is available, managerTeamId is null.
            // The else branch then runs and treats the requested team as the manager's own.
            val managerTeamId = (originalManagerTeam ?: getTeam())?.id
            Timber.d("handleTeamIdFromIntent: managerTeamId=$managerTeamId, teamId=$teamId")

            if (managerTeamId != null && managerTeamId != teamId) {
                val currentViewingTeamId = viewingOtherTeam?.id
                Timber.d("handleTeamIdFromIntent: currentViewingTeamId=$currentViewingTeamId")
                
                // A reload happens only when the requested team differs from the one currently
                // viewed, or when no other team is being viewed.
                if (currentViewingTeamId == null || currentViewingTeamId != teamId) {
                    Timber.d("handleTeamIdFromIntent: Loading other team $teamId")
                    loadOtherTeamAndOpenRoster(teamId)
                } else {
                    Timber.d("handleTeamIdFromIntent: Already viewing team $teamId, just opening roster")
                    isTeamMode = true
                    setupNavigationDrawer()
                    selectFragment(R.id.nav_team_roster)
                }
            } else {
                Timber.d("handleTeamIdFromIntent: This is our team, clearing viewingOtherTeam")
                viewingOtherTeam = null
                isTeamMode = true
                setupNavigationDrawer()
                selectFragment(R.id.nav_team_roster)
            }
        }
    }

    /**
     * Shows a blurred progress dialog, runs the trainings use case inside doInScope, and dismisses
     * the dialog in both outcomes. On success it opens TrainingActivity with the loaded data; on
     * failure it logs the error and shows a long toast with the error message.
     */
    private fun loadTrainingsAndOpen(team: Team) {
        Timber.d("loadTrainingsAndOpen: Loading trainings for team ${team.id}")
        val dialog = BlurredDialog.create(this)
        dialog.initProgressDialog()
        dialog.show()

        doInScope {
            loadPlayerTrainingsUseCase(team).fold(
                onSuccess = { playerTraining ->
                    dialog.dismiss()
                    Timber.d("loadTrainingsAndOpen: Trainings loaded successfully")
                    val intent = Intent(this@MainActivity, TrainingActivity::class.java).apply {
                        putExtra("DATA_KEY_TRAININGS", playerTraining)
                    }
                    startActivityWithFade(intent)
                },
                onFailure = { error ->
                    dialog.dismiss()
                    Timber.e(error, "loadTrainingsAndOpen: Failed to load trainings")
                    Toast.makeText(
                        this@MainActivity,
                        "Ошибка загрузки тренировок: ${error.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            )
        }
    }

    /**
     * On success the dialog is not dismissed here: it is passed to selectFragment, which closes it
     * after the roster has laid out. On failure the dialog is closed at once, a toast is shown,
     * and the drawer is rebuilt. viewingOtherTeam is left as it was and no fragment is selected.
     */
    private fun loadOtherTeamAndOpenRoster(teamId: Int) {
        val dialog = BlurredDialog.create(this)
        dialog.initProgressDialog()
        dialog.show()

        doInScope {
            loadTeamUseCase(teamId).fold(
                onSuccess = { otherTeam ->
                    viewingOtherTeam = otherTeam
                    isTeamMode = true
                    setupNavigationDrawer()
                    selectFragment(R.id.nav_team_roster, dialog)
                },
                onFailure = { error ->
                    dialog.dismiss()
                    Toast.makeText(
                        this@MainActivity,
                        "Ошибка загрузки команды: ${error.message}",
                        Toast.LENGTH_LONG
                    ).show()
                    setupNavigationDrawer()
                }
            )
        }
    }

    /**
     * Called at creation and again after each team decision. Each call resets the toolbar title,
     * replaces the drawer toggle, refreshes the header and re-inflates the team menu. That drops
     * any checked item, which selectFragment then sets again.
     */
    private fun setupNavigationDrawer() {
        binding.toolbar.title = "Команда"

        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerToggle?.let { binding.drawerLayout.removeDrawerListener(it) }
        drawerToggle = toggle
        binding.drawerLayout.addDrawerListener(toggle)
        // Matches the toggle's icon to the drawer's current open or closed state.
        toggle.syncState()

        binding.navView.setNavigationItemSelectedListener(this)
        updateHeaderTeamName()
        // The menu is cleared first because inflateMenu adds items to those already present;
        // repeated calls would otherwise duplicate the entries.
        binding.navView.menu.clear()
        binding.navView.inflateMenu(R.menu.nav_menu_team)
    }

    /**
     * The header always names the manager's team, even while another team's roster is shown. When
     * no team is known, it falls back to the app name.
     */
    private fun updateHeaderTeamName() {
        val headerView = binding.navView.getHeaderView(0)
        headerTeamName = headerView.findViewById(R.id.nav_header_team_name)

        val teamToShow = originalManagerTeam ?: getTeam()

        headerTeamName?.text = teamToShow?.name ?: getString(R.string.app_name)
    }

    /**
     * Left empty: view setup happens in onCydatraActivityCreated and setupNavigationDrawer.
     */
    override fun setUpViews() {
    }

    companion object {
        private const val EXTRA_POSITION = "position"
        private const val MAX_PAGES = 9
        private const val BILINGUAL_PAGES = 7
    }

    /**
     * Team must be Serializable for putSerializable to accept it. A team that is null is simply
     * not written, and the restore step reads that as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentMenuItemId", currentMenuItemId)
        outState.putBoolean("isTeamMode", isTeamMode)
        viewingOtherTeam?.let { outState.putSerializable("viewingOtherTeam", it) }
        originalManagerTeam?.let { outState.putSerializable("originalManagerTeam", it) }
    }

    /**
     * Back first closes an open drawer, and only otherwise goes to the default back handling.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Items with a non-empty submenu act as group headers. Returning false leaves them unselected
     * and keeps the drawer open.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if ((item.subMenu?.size() ?: 0) > 0) {
            return false
        }

        // Choosing the roster by hand returns to the manager's own team, so the fragment below is
        // built without VIEWING_OTHER_TEAM.
        if (item.itemId == R.id.nav_team_roster) {
            Timber.d("onNavigationItemSelected: User explicitly selected Roster from menu, clearing viewingOtherTeam")
            viewingOtherTeam = null
        }

        selectFragment(item.itemId)
        binding.drawerLayout.closeDrawer(GravityCompat.START.let { Gravity.START })
        return true
    }

    /**
     * Depth-first, pre-order search that starts with the view itself and returns the first
     * RecyclerView found, or null if there is none. It is used to check whether the roster list
     * has been filled.
     */
    fun findRecyclerView(view: View): androidx.recyclerview.widget.RecyclerView? {
        if (view is androidx.recyclerview.widget.RecyclerView) {
            return view
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val result = findRecyclerView(child)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    /**
     * The shared flag lets the layout listener and the one-second timeout both try to close the
     * dialog, while it actually closes at most once. The flag is set before dismiss, so a throwing
     * dismiss is logged and not retried.
     */
    private fun dismissDialog(dialogDismissed: Ref.BooleanRef, dialog: BlurredDialog) {
        if (!dialogDismissed.element) {
            dialogDismissed.element = true
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                Timber.e(e, "Error dismissing loading dialog")
            }
        }
    }

    /**
     * Records the id, then either builds a fragment or starts an activity. Activity branches
     * return early, so they do not replace the fragment, change the checked item or update the
     * toolbar title. An id that matches nothing gives a null fragment, and only the title is
     * updated.
     */
    fun selectFragment(menuItemId: Int, loadingDialog: BlurredDialog? = null) {
        currentMenuItemId = menuItemId

        val fragment: Fragment? = when (menuItemId) {
            R.id.nav_team_roster -> {
                // A new fragment is built on every call. Arguments are set only for another team,
                // and their absence means the manager's own roster; onResume compares these
                // arguments against viewingOtherTeam.
                TeamRosterFragment().also {
                    if (viewingOtherTeam != null) {
                        Timber.d("selectFragment: nav_team_roster - setting viewingOtherTeam=${viewingOtherTeam?.id} (${viewingOtherTeam?.name})")
                        val args = Bundle().apply {
                            putSerializable("VIEWING_OTHER_TEAM", viewingOtherTeam)
                        }
                        it.arguments = args
                    } else {
                        Timber.d("selectFragment: nav_team_roster - viewingOtherTeam is null, showing manager's team")
                    }
                }
            }
            R.id.nav_team_schedule -> {
                val intent = Intent(this, ScheduleActivity::class.java)
                // The schedule, table, trainings and club transfers use the manager's team, not
                // the team being viewed.
                intent.putExtra(ScheduleActivity.DATA_KEY_TEAM, originalManagerTeam ?: getTeam())
                intent.putExtra(ScheduleActivity.DATA_KEY_TUTOR_HIDE, false)
                startActivityWithFade(intent)
                return
            }
            R.id.nav_team_table_json -> {
                val intent = Intent(this, TableJsonActivity::class.java)
                intent.putExtra(TableJsonActivity.DATA_KEY_TEAM, originalManagerTeam ?: getTeam())
                startActivityWithFade(intent)
                return
            }
            // Trainings are loaded before the activity opens, so the load happens here rather than
            // in the new screen. Without a team, only a short toast is shown.
            R.id.nav_training_list -> {
                val teamForTraining = originalManagerTeam ?: getTeam()
                if (teamForTraining != null) {
                    loadTrainingsAndOpen(teamForTraining)
                } else {
                    Toast.makeText(this, "Команда не загружена", Toast.LENGTH_SHORT).show()
                }
                return
            }
            R.id.nav_training_skill_change -> {
                val intent = Intent(this, SkillChangesActivity::class.java)
                startActivityWithFade(intent)
                return
            }
            R.id.nav_training_skills -> {
                val intent = Intent(this, PlayerSkillsActivity::class.java)
                startActivityWithFade(intent)
                return
            }
            // The same builder activity serves both the match and the training line-up. Only this
            // entry adds is_training=true, and both entries start it without the fade.
            R.id.nav_training_send_composition -> {
                val intent = Intent(this, CompositionBuilderActivity::class.java)
                intent.putExtra("is_training", true)
                startActivity(intent)
                return
            }
            R.id.nav_transfer_market -> {
                val intent = Intent(this, TransferMarketActivity::class.java)
                startActivityWithFade(intent)
                return
            }
            R.id.nav_transfer_policy -> {
                val intent = Intent(this, TransferPolicyActivity::class.java)
                startActivityWithFade(intent)
                return
            }
            R.id.nav_transfer_club -> {
                val clubToUse = originalManagerTeam ?: getTeam()
                // With no team known, the transfer history receives id 0.
                val teamId = clubToUse?.id ?: 0
                val intent = Intent(this, TransferHistoryActivity::class.java)
                intent.putExtra("TEAM_ID", teamId)
                startActivityWithFade(intent)
                return
            }
            R.id.nav_transfer_history -> {
                val intent = Intent(this, GlobalTransferHistoryActivity::class.java)
                startActivityWithFade(intent)
                return
            }
            R.id.nav_school_main -> {
                val intent = Intent(this, NewSchoolActivity::class.java)
                startActivityWithFade(intent)
                return
            }
            R.id.nav_team_send_composition -> {
                val intent = Intent(this, CompositionBuilderActivity::class.java)
                startActivity(intent)
                return
            }
            R.id.nav_school_graduates -> {
                val intent = Intent(this, GraduatesHistoryActivity::class.java)
                startActivityWithFade(intent)
                return
            }
            R.id.nav_other_threatened_clubs -> {
                startActivityWithFade(Intent(this, RiskTeamsActivity::class.java))
                return
            }
            R.id.nav_other_dead_clubs -> {
                startActivityWithFade(Intent(this, DeadTeamsActivity::class.java))
                return
            }
            R.id.nav_other_related_clubs -> {
                startActivityWithFade(Intent(this, RelatedClubsActivity::class.java))
                return
            }
            R.id.nav_other_users -> {
                startActivityWithFade(Intent(this, UsersListActivity::class.java))
                return
            }
            R.id.nav_players_contracts -> {
                startActivityWithFade(Intent(this, PlayerContractsActivity::class.java))
                return
            }
            R.id.nav_players_bonuses -> {
                startActivityWithFade(Intent(this, PlayerAwardActivity::class.java))
                return
            }
            R.id.nav_players_injuries -> {
                startActivityWithFade(Intent(this, PlayerInjuriesActivity::class.java).putExtras(Bundle()))
                return
            }
            R.id.nav_players_notes -> {
                startActivityWithFade(Intent(this, PlayerNotesActivity::class.java).putExtras(Bundle()))
                return
            }
            R.id.nav_players_search -> {
                startActivityWithFade(Intent(this, PlayerSearchActivity::class.java))
                return
            }
            R.id.nav_players_by_country -> {
                startActivityWithFade(Intent(this, PlayersByCountryActivity::class.java).putExtras(Bundle()))
                return
            }
            R.id.nav_finance_report -> {
                // BaseActivity hands the view model its arguments only when the intent has some,
                // and these screens load in init.
                startActivityWithFade(Intent(this, FinanceReportActivity::class.java).putExtras(Bundle()))
                return
            }
            R.id.nav_finance_tickets -> {
                startActivityWithFade(Intent(this, TicketPricesActivity::class.java).putExtras(Bundle()))
                return
            }
            R.id.nav_old_version -> {
                startActivityWithFade(Intent(this, OldMainActivity::class.java))
                return
            }
            // These three entries, plus the roster, are the only ids that replace the fragment;
            // both nav_about and nav_other_info open InfoFragment.
            R.id.nav_players_short_list -> ShortListFragment.newInstance()
            R.id.nav_about, R.id.nav_other_info -> InfoFragment()
            R.id.nav_mode_selector -> GeneralAccountFragment()
            else -> null
        }

        fragment?.let {
            Timber.d("Selected fragment: ${it::class.java.simpleName}")
            // commitNow applies the replace synchronously, so the fragment is in place before it
            // is marked current and before the layout checks below. If it throws
            // IllegalStateException, the same replace is tried again as a queued commit.
            try {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out
                    )
                    .replace(R.id.fragment_container, it)
                    .commitNow()
            } catch (e: IllegalStateException) {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out
                    )
                    .replace(R.id.fragment_container, it)
                    .commit()
            }

            currentFragment = it

            // The highlight has to be set again here because setupNavigationDrawer re-inflates the
            // menu without a checked item.
            binding.navView.setCheckedItem(menuItemId)

            // Posted so that the size and child count are logged after the next layout pass, not
            // before it.
            binding.fragmentContainer.post {
                Timber.d("MainActivity: fragment_container size=${binding.fragmentContainer.width}x${binding.fragmentContainer.height}")
                Timber.d("MainActivity: fragment_container visibility=${binding.fragmentContainer.visibility}")
                Timber.d("MainActivity: fragment_container childCount=${binding.fragmentContainer.childCount}")
            }

            // Keep the loading dialog until the fragment is laid out (and the roster list has items),
            // with a one-second fallback dismissal.
            if (loadingDialog != null) {
                val dialog = loadingDialog
                val dialogDismissed = Ref.BooleanRef()
                // Declared lateinit so the timeout lambda further down can remove this exact
                // listener instance.
                lateinit var layoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener
                layoutListener = object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs on every layout pass of the container. Once the dialog has been closed,
                    // the listener only removes itself.
                    override fun onGlobalLayout() {
                        if (dialogDismissed.element) {
                            try {
                                binding.fragmentContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                                    this
                                )
                            } catch (_: Exception) {
                            }
                            return
                        }

                        // Nothing happens until the container has a non-zero size.
                        if (binding.fragmentContainer.width > 0 && binding.fragmentContainer.height > 0) {
                            // For the roster, the check runs 300 ms later, so the list has time to
                            // get data. Inside that lambda, this still refers to the listener
                            // object, so the removals below detach the listener itself.
                            if (fragment?.javaClass?.simpleName == "TeamRosterFragment") {
                                binding.fragmentContainer.postDelayed({
                                    val fragmentView = fragment?.view
                                    if (fragmentView != null) {
                                        val recyclerView = findRecyclerView(fragmentView)
                                        // Closes the dialog when the list has at least one item,
                                        // or when the roster has no RecyclerView at all. A list
                                        // that is present but empty leaves the dialog up until a
                                        // later layout pass or the timeout.
                                        if (recyclerView != null && recyclerView.adapter != null && recyclerView.adapter!!.itemCount > 0) {
                                            dismissDialog(dialogDismissed, dialog)
                                            try {
                                                binding.fragmentContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                                                    this
                                                )
                                            } catch (_: Exception) {
                                            }
                                        } else if (recyclerView == null) {
                                            dismissDialog(dialogDismissed, dialog)
                                            try {
                                                binding.fragmentContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                                                    this
                                                )
                                            } catch (_: Exception) {
                                            }
                                        }
                                    }
                                }, 300)
                            } else {
                                // Any fragment other than the roster closes the dialog on its
                                // first laid-out pass.
                                dismissDialog(dialogDismissed, dialog)
                                try {
                                    binding.fragmentContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                                        this
                                    )
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }
                }
                binding.fragmentContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                // Fallback: after 1000 ms the dialog is closed and the listener removed, even if
                // the roster list is still empty. Example: if items arrive only after 1.2 s, this
                // timeout is what closes the dialog.
                binding.fragmentContainer.postDelayed({
                    if (!dialogDismissed.element) {
                        dismissDialog(dialogDismissed, dialog)
                        try {
                            binding.fragmentContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                                layoutListener
                            )
                        } catch (_: Exception) {
                        }
                    }
                }, 1000)
            }
        }

        // Reached only for fragment ids and ids that match nothing, because every activity branch
        // has already returned.
        updateToolbarTitle(menuItemId)
    }

    /**
     * Maps a menu id to a fixed toolbar title. Any id not listed, including the short list, info
     * and account screens, gets an empty title.
     */
    private fun updateToolbarTitle(menuItemId: Int) {
        val title = when (menuItemId) {
            R.id.nav_team_roster -> "Ростер"
            R.id.nav_team_send_composition -> "Отправить состав"
            R.id.nav_team_schedule -> "Расписание"
            R.id.nav_team_table_json -> "Таблица чемпионата"
            R.id.nav_training_list -> "Тренировки"
            R.id.nav_training_skill_change -> "Изменение скиллов"
            R.id.nav_training_skills -> "Скиллы"
            R.id.nav_training_send_composition -> "Отправить состав (тренировочный)"
            R.id.nav_transfer_market -> "Трансферный рынок"
            R.id.nav_transfer_policy -> "Трансферная политика"
            R.id.nav_transfer_club -> "Трансферы клуба"
            R.id.nav_transfer_history -> "История трансфера"
            R.id.nav_school_main -> "Школа"
            R.id.nav_school_graduates -> "История выпуска"
            else -> ""
        }
        binding.toolbar.title = title
    }

    /**
     * setIntent has to come first: handleTeamIdFromIntent, and the onResume that follows, read the
     * activity's intent property, not this parameter.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleTeamIdFromIntent()
    }

    /**
     * After refreshing the header and re-applying the intent, the roster is rebuilt if another
     * team is set but the container holds something else or a roster for a different team.
     * Example: arguments with team 40 while viewing 40 leaves the screen alone; viewing 55 builds
     * a new roster.
     */
    override fun onResume() {
        super.onResume()
        updateHeaderTeamName()
        handleTeamIdFromIntent()

        if (viewingOtherTeam != null && isTeamMode) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (currentFragment == null || currentFragment !is TeamRosterFragment) {
                selectFragment(R.id.nav_team_roster)
            } else {
                // A roster without arguments yields a null id. That never equals a non-null
                // viewingOtherTeam id, so the manager's roster is replaced.
                val fragmentTeam = currentFragment.arguments?.getSerializable("VIEWING_OTHER_TEAM") as? Team
                if (fragmentTeam?.id != viewingOtherTeam?.id) {
                    selectFragment(R.id.nav_team_roster)
                }
            }
        }
    }

    /**
     * Detaching and reattaching destroys and recreates the current fragment's view, while the
     * instance and its arguments stay the same. Screens opened as separate activities are not
     * affected, and nothing happens if no fragment has been selected yet.
     */
    override fun onLanguageChanged() {
        currentFragment?.let {
            supportFragmentManager
                .beginTransaction()
                .detach(it)
                .attach(it)
                .commit()
        }
    }
}
