/*
 * Shows a football team's compact info card, its player list and a team menu, for either the
 * manager's own team or another team passed in as an argument. setUpViews wires the refresh
 * control, adapter, team data and menu button in that order; setupTeamData decides which team is
 * shown and whether it is someone else's. Player loads, structure and staff requests go to
 * TeamViewModel, and their results come back as TeamEvent values that observeViewModel handles. It
 * refreshes the list and averages or opens other screens. currentTeam and isOtherTeam are set once
 * during setup and read by every later handler.
 */
package ru.cydatra.android.presentation.view.team

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.databinding.CardTeamInfoCompactBinding
import ru.cydatra.android.databinding.FragmentTeamRosterBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.team.TeamEvent
import ru.cydatra.android.presentation.view.championship.TableJsonActivity
import ru.cydatra.android.presentation.view.cup.CupsActivity
import ru.cydatra.android.presentation.view.match.ScheduleActivity
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.staff.StaffActivity
import ru.cydatra.android.presentation.view.structure.StructureActivity
import ru.cydatra.android.presentation.viewmodel.team.TeamViewModel
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber

/**
 * TeamRosterFragment - фрагмент для отображения списка игроков команды.
 */
@AndroidEntryPoint(BaseFragment::class)
class TeamRosterFragment :
    Hilt_TeamRosterFragment<TeamViewModel, FragmentTeamRosterBinding>() {

    // === Companion Object ===

    companion object {
        /**
         * The same key both writes the team in newInstance and reads it back in setupTeamData.
         */
        const val ARG_VIEWING_OTHER_TEAM = "VIEWING_OTHER_TEAM"

        /**
         * Создает новый экземпляр фрагмента.
         * @param team Команда для просмотра; null - текущая команда менеджера
         */
        fun newInstance(team: Team? = null): TeamRosterFragment = TeamRosterFragment().apply {
            // With a null team no arguments Bundle is set at all, so setupTeamData falls back to
            // the manager's team from the host activity.
            team?.let {
                arguments = Bundle().apply {
                    // putSerializable accepts Team here, so Team must implement Serializable.
                    putSerializable(ARG_VIEWING_OTHER_TEAM, it)
                }
            }
        }
    }

    // === Инъектированные зависимости ===

    @Inject
    lateinit var languageProvider: LanguageProvider

    // === Переменные класса ===

    private var currentTeam: Team? = null
    /**
     * True only when both an argument team and a manager team exist and their ids differ. For
     * example, argument id 5 and manager id 7 give true, but an argument with no manager team
     * gives false.
     */
    private var isOtherTeam = false
    /**
     * Null until setupRecyclerView runs; updatePlayersList calls it with ?. so a call before that
     * does nothing.
     */
    private var playerAdapter: RosterPlayerAdapter? = null

    // === Переопределенные методы базового класса ===

    override fun getViewModelType(): Class<TeamViewModel> = TeamViewModel::class.java

    override fun getViewBindingType(): Class<FragmentTeamRosterBinding> =
        FragmentTeamRosterBinding::class.java

    /**
     * Inflated with the fragment's own layoutInflater and no parent.
     */
    override fun getViewBinding(): FragmentTeamRosterBinding =
        FragmentTeamRosterBinding.inflate(layoutInflater)

    /**
     * Настройка представлений фрагмента.
     */
    override fun setUpViews(view: View) {
        // setupRecyclerView must run before setupTeamData so the adapter exists when preloaded
        // players are submitted, and setupFab must run after it because it reads isOtherTeam.
        setupSwipeRefresh()
        setupRecyclerView()
        setupTeamData()
        setupFab()
    }

    /**
     * Настраивает SwipeRefreshLayout для обновления списка данных.
     * Устанавливает цветовую схему и глассморфный фон.
     */
    private fun setupSwipeRefresh() {
        // Pull-to-refresh reloads the current team's players; the spinner is cleared in
        // observeViewModel when an UpdatePlayersResult or Error event arrives.
        binding.swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.glass_accent_primary)
            setProgressBackgroundColorSchemeResource(R.color.glass_surface)
            setOnRefreshListener {
                refreshRoster()
            }
        }
    }

    /**
     * Обновляет список игроков из ViewModel при pull-to-refresh.
     * Если текущая команда не определена, сбрасывает состояние индикатора обновления.
     */
    private fun refreshRoster() {
        // Copied to a local so the mutable property can be smart-cast to non-null.
        val team = currentTeam
        if (team != null) {
            // Обновляем через ViewModel - данные обновятся через observeViewModel
            viewModel.updatePlayers(team)
        } else {
            // With no team, no request is made and no event will come back to stop the spinner, so
            // it is stopped here.
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    // === Приватные методы настройки ===

    /**
     * Настройка данных команды
     */
    private fun setupTeamData() {
        // Проверяем статус команды
        val viewingTeam = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload is used; on older versions the untyped call is cast
            // with as?, which yields null for a missing key or a non-Team value.
            arguments?.getSerializable(ARG_VIEWING_OTHER_TEAM, Team::class.java)
        } else {
            @Suppress("deprecation")
            arguments?.getSerializable(ARG_VIEWING_OTHER_TEAM) as? Team
        }
        // This is null when the host is not a CydatraActivity or has no team. Then only the
        // argument can supply currentTeam.
        val managerTeam = (activity as? CydatraActivity)?.getTeam()

        // Устанавливаем текущую команду
        currentTeam = viewingTeam ?: managerTeam

        // Определяем, смотрим ли мы состав другой команды
        isOtherTeam = viewingTeam != null && managerTeam != null &&
            viewingTeam.id != managerTeam.id

        // Инициализация данных команды
        currentTeam?.let { team ->
            bindTeamInfo(team)

            // Загружаем игроков через ViewModel, если их еще нет
            if (team.players.isEmpty()) {
                // An empty roster is requested from the view model; the list fills in later when
                // the UpdatePlayersResult event arrives, while bindTeamInfo has already shown zero
                // averages.
                viewModel.updatePlayers(team)
            } else {
                // Players already on the team object are shown immediately without a network round
                // trip.
                updatePlayersList(team.players)
                // Обновляем средние показатели сразу, если игроки уже есть
                updateAverageStats(team, binding.teamInfoCard)
            }
        }
    }

    /**
     * Настройка RecyclerView
     */
    private fun setupRecyclerView() {
        // Tapping a row opens that player's details screen.
        playerAdapter = RosterPlayerAdapter { player ->
            openPlayerDetails(player)
        }

        // The adapter is set through setAdapter rather than a property assignment.
        binding.recyclerPlayers.setAdapter(playerAdapter)
    }

    /**
     * Настройка FAB
     */
    private fun setupFab() {
        // Показываем/скрываем FAB в зависимости от того, просматриваем ли мы состав другой команды
        binding.fabContainer.apply {
            // The menu button is shown only for another team's roster, per isOtherTeam.
            visibility = if (isOtherTeam) View.VISIBLE else View.GONE
        }

        // A click with no current team does nothing.
        binding.fabTeamMenu.setOnClickListener {
            currentTeam?.let { team ->
                showTeamMenuDialog(team)
            }
        }
    }

    /**
     * Привязка информации о команде
     */
    private fun bindTeamInfo(team: Team) {
        // All header fields are filled from the Team object alone; nothing here waits on the view
        // model.
        val teamInfoBinding = binding.teamInfoCard

        // Логотип команды
        ImageLoader.get()
            .load(team.getImagePath(languageProvider.currentLanguage()))
            .into(teamInfoBinding.ivTeamLogo)

        // Название команды
        teamInfoBinding.tvTeamName.text = team.name

        // Менеджер
        teamInfoBinding.managerView.manager = team.manager

        // Флаг страны
        ImageLoader.get()
            .load(ObjectResourceMapper.getDrawable(team.country))
            .into(teamInfoBinding.ivCountryFlag)

        // Локация
        val location = buildString {
            // The city and separator are skipped when empty. "Kazan" gives "Kazan, " followed by
            // the country's localized name, while an empty city gives just the country name.
            append(team.city)
            if (team.city.isNotEmpty()) append(", ")
            // ObjectResourceMapper.getString returns a string resource id, which getString turns
            // into text.
            append(getString(ObjectResourceMapper.getString(team.country)))
        }
        // Sets the formatted location text on the card.
        teamInfoBinding.tvLocation.text = location

        // Рейтинг
        teamInfoBinding.tvRating.text = team.rating.toString()

        // Стадион
        teamInfoBinding.tvStadium.text = team.stadium

        // Текущая и максимальная вместимость стадиона
        val capacityText = String.format(
            getString(R.string.team_stadium_capacity),
            AndroidUtils.decimalFormat.format(team.stadiumCapacity),
            AndroidUtils.decimalFormat.format(team.stadiumMaxCapacity)
        )
        // The template receives the current capacity first and the maximum second, both grouped by
        // AndroidUtils.decimalFormat.
        teamInfoBinding.tvCapacity.text = capacityText

        // Финансы
        teamInfoBinding.tvMoney.text = "$" + AndroidUtils.decimalFormat.format(team.money)
        // Money and cost use the same decimal format, prefixed with a dollar sign.
        teamInfoBinding.tvCost.text = "$" + AndroidUtils.decimalFormat.format(team.cost)

        // Средние показатели
        updateAverageStats(team, teamInfoBinding)
    }

    /**
     * Обновление средних показателей
     */
    private fun updateAverageStats(team: Team, teamInfoBinding: CardTeamInfoCompactBinding) {
        // Проверяем наличие игроков для расчета
        val hasPlayers = team.players.isNotEmpty()

        // Called from bindTeamInfo, from setupTeamData when players are preloaded, and after each
        // successful player update.
        teamInfoBinding.apply {
            // With no players every average shows the literal "0.0" instead of reading the team's
            // computed averages.
            tvAvgRL.text = if (hasPlayers) team.averageRealLevel.toString() else "0.0"
            tvAvgRL11.text = if (hasPlayers) team.averageRealLevel11.toString() else "0.0"
            tvAvgTalent.text = if (hasPlayers) team.averageTalent.toString() else "0.0"
            tvAvgAge.text = if (hasPlayers) team.averageAge.toString() else "0.0"
        }
    }

    /**
     * Обновление списка игроков
     */
    private fun updatePlayersList(players: List<Player>) {
        // Hands the list to the adapter's submitList.
        playerAdapter?.submitList(players)
    }

    /**
     * Открытие деталей игрока
     */
    private fun openPlayerDetails(player: Player) {
        // The player goes to PlayerActivity under the plain "player" key.
        val intent = Intent(requireContext(), PlayerActivity::class.java).apply {
            putExtra("player", player)
        }
        // Uses the startActivityWithFade extension on the host activity.
        requireActivity().startActivityWithFade(intent)
    }

    /**
     * Показ диалога меню команды
     */
    private fun showTeamMenuDialog(team: Team) {
        // The order of this array fixes the positions matched in the click handler below.
        val menuItems = arrayOf(
            getString(R.string.schedule),
            getString(R.string.table),
            getString(R.string.structure),
            getString(R.string.roster_team_transfers),
            getString(R.string.staff),
            getString(R.string.roster_team_trophies)
        )

        // The dialog is built on the host activity and lists the items above.
        val dialog = BlurredDialog.create(requireActivity())
        // Only the position argument is used. Position 0 is schedule and 5 is trophies, matching
        // the array order.
        dialog.initList(menuItems, 0) { _, _, position, _ ->
            when (position) {
                0 -> openScheduleForTeam(team)     // Расписание
                1 -> openTableForTeam(team)        // Таблица
                2 -> openStructureForTeam(team)    // Структура
                3 -> openTransfersForTeam(team)    // Трансферы
                4 -> openStaffForTeam(team)        // Сотрудники
                5 -> openTrophiesForTeam(team)     // Трофеи
            }
        }
        // Shows the menu dialog.
        dialog.show()
    }

    // === Методы диалогов команды ===

    /**
     * Открытие расписания для команды
     */
    private fun openScheduleForTeam(team: Team) {
        // Passes the team, plus a flag to hide the tutorial, to the schedule screen.
        val intent = Intent(requireContext(), ScheduleActivity::class.java).apply {
            putExtra(ScheduleActivity.DATA_KEY_TEAM, team)
            putExtra(ScheduleActivity.DATA_KEY_TUTOR_HIDE, true)
        }
        // The fade transition is applied right after the launch; if the fragment is detached,
        // activity is null and the animation call is skipped.
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Открытие таблицы для команды
     */
    private fun openTableForTeam(team: Team) {
        // The standings screen receives only the team.
        val intent = Intent(requireContext(), TableJsonActivity::class.java).apply {
            putExtra(TableJsonActivity.DATA_KEY_TEAM, team)
        }
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Открытие структуры для команды
     */
    private fun openStructureForTeam(team: Team) {
        // Nothing opens here; the view model answers with a StructureListResult event, and
        // observeViewModel launches StructureActivity from it.
        viewModel.loadStructures(team.id)
    }

    /**
     * Открытие трансферов для команды
     */
    private fun openTransfersForTeam(team: Team) {
        Toast.makeText(
            requireContext(),
            getString(R.string.feature_in_development),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Открытие штаба для команды
     */
    private fun openStaffForTeam(team: Team) {
        // Like the structure request, the staff screen opens only when the StaffResult event
        // arrives.
        viewModel.loadStaffList(team.id)
    }

    /**
     * Открытие трофеев для команды
     */
    private fun openTrophiesForTeam(team: Team) {
        Toast.makeText(
            requireContext(),
            getString(R.string.feature_in_development),
            Toast.LENGTH_SHORT
        ).show()
    }

    // === Реактивная подписка на события ViewModel ===

    override fun observeViewModel() {
        // The base class's own observation runs first.
        super.observeViewModel()

        // Collection runs only while the fragment is at least STARTED, and is cancelled below that
        // state and restarted when it returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each TeamEvent is dispatched by type; unlisted event types are ignored.
                viewModel.events.collect { event ->
                    when (event) {
                        is TeamEvent.UpdatePlayersResult -> {
                            // The spinner stops on any update result, even if no players arrived.
                            binding.swipeRefreshLayout.isRefreshing = false
                            // The list is read from currentTeam rather than from the event, and an
                            // empty roster leaves the existing list and averages untouched.
                            currentTeam?.let { team ->
                                if (team.players.isNotEmpty()) {
                                    updatePlayersList(team.players)
                                    updateAverageStats(team, binding.teamInfoCard)
                                }
                            }
                        }
                        is TeamEvent.StructureListResult -> {
                            // The structures are forwarded only while a current team exists.
                            currentTeam?.let { team ->
                                val intent = Intent(requireContext(), StructureActivity::class.java).apply {
                                    // The list is copied into an ArrayList, which is Serializable
                                    // and so matches a putExtra overload, where a plain List would
                                    // not.
                                    putExtra(StructureActivity.DATA_KEY_STRUCTURES, ArrayList(event.structures))
                                    putExtra(StructureActivity.DATA_KEY_TEAM_TITLE, team)
                                    putExtra(StructureActivity.DATA_KEY_TUTOR_HIDE, true)
                                }
                                // Starts StructureActivity and applies the fade transition.
                                startActivity(intent)
                                activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                            }
                        }
                        is TeamEvent.StaffResult -> {
                            // The staff screen is opened with the staff list, the team and the
                            // tutorial flag.
                            currentTeam?.let { team ->
                                val intent = Intent(requireContext(), StaffActivity::class.java).apply {
                                    // The staff list is copied into an ArrayList for the same
                                    // reason as the structures.
                                    putExtra("DATA_KEY_STAFF", ArrayList(event.staff))
                                    putExtra("DATA_KEY_TEAM", team)
                                    putExtra("DATA_KEY_TUTOR_HIDE", true)
                                }
                                // Starts StaffActivity and applies the fade transition.
                                startActivity(intent)
                                activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                            }
                        }
                        is TeamEvent.CupInfoResult -> {
                            // A result with null cupInfo opens nothing.
                            currentTeam?.let { team ->
                                event.cupInfo?.let { cupInfo ->
                                    val intent = Intent(requireContext(), CupsActivity::class.java).apply {
                                        // The federation name is the country's enum name, and the
                                        // header shows the team name.
                                        putExtra(CupsActivity.DATA_KEY_TABLE, cupInfo)
                                        putExtra(CupsActivity.DATA_KEY_FEDERATION_NAME, team.country.name)
                                            putExtra(CupsActivity.DATA_SHOW_IN_HEADER_STRING, team.name)
                                    }
                                    // Starts CupsActivity and applies the fade transition.
                                    startActivity(intent)
                                    activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                                }
                            }
                        }
                        is TeamEvent.Error -> {
                            // An error also ends any refresh in progress, so the spinner cannot
                            // stay on.
                            binding.swipeRefreshLayout.isRefreshing = false
                            // The error is logged through Timber before the base class handles it.
                            Timber.e(event.error, "Error in TeamRosterFragment")
                            // Hands the error to the base class's onErrorReceived.
                            onErrorReceived(event.error)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Чтение Serializable-аргумента с учетом версии API
     */
    private inline fun <reified T : Serializable> getSerializableCompat(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(key, T::class.java)
        } else {
            @Suppress("deprecation")
            arguments?.getSerializable(key) as? T
        }
}
