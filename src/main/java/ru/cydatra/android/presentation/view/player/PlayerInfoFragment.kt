/*
 * Shows one player's profile. setUpViews reads a Player from the fragment arguments and fills the
 * header, coefficients, flag, status rows and skill list, then asks the view model for season
 * stats. Replies arrive as PlayerInfoEvent values that observeViewModel collects while the
 * fragment is started, and consumeEvent routes each one to a method that builds the stats table or
 * the transfer cards in code. mPlayer is set once in setUpViews and read later by the menu
 * listener, displayPlayerAttributes and the transfer-info handler. Team names in transfer cards
 * and the transfer-status menu item open other activities.
 */
package ru.cydatra.android.presentation.view.player

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.data.model.PlayerSeasonStats
import ru.cydatra.android.data.model.PlayerTransferHistory
import ru.cydatra.android.data.model.PositionSkillsMapping
import ru.cydatra.android.data.model.SkillColor
import ru.cydatra.android.databinding.FragmentPlayerInfoBinding
import ru.cydatra.android.domain.usecase.PlayerStatsResult
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.PlayerSkills
import ru.cydatra.android.model.player.transfers.TransferInfo
import ru.cydatra.android.presentation.model.player.PlayerInfoEvent
import ru.cydatra.android.presentation.view.player.transfers.TransferStatusActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.viewmodel.player.PlayerInfoViewModel
import timber.log.Timber

/**
 * The two type arguments are the view model and binding types, and the three overrides below hand
 * those classes and an inflated binding to the base.
 */
@AndroidEntryPoint(BaseFragment::class)
class PlayerInfoFragment : Hilt_PlayerInfoFragment<PlayerInfoViewModel, FragmentPlayerInfoBinding>() {

    /**
     * Filled from the arguments in setUpViews. The menu click listener, displayPlayerAttributes
     * and onTransferInfoResultReceived read it later, so they rely on setUpViews having run first.
     */
    private var mPlayer: Player? = null

    override fun getViewModelType(): Class<PlayerInfoViewModel> = PlayerInfoViewModel::class.java
    override fun getViewBindingType(): Class<FragmentPlayerInfoBinding> = FragmentPlayerInfoBinding::class.java
    /**
     * Inflates through the fragment's own layoutInflater with no parent view.
     */
    override fun getViewBinding(): FragmentPlayerInfoBinding = FragmentPlayerInfoBinding.inflate(layoutInflater)

    override fun setUpViews(view: View) {
        // The argument is stored under EXTRA_NAME_PLAYER. The cast to a nullable type accepts a
        // missing value, but every !! below needs the player to be present.
        mPlayer = requireArguments().getSerializable(EXTRA_NAME_PLAYER) as Player?

        binding.teamView1.team = mPlayer!!.team
        binding.position.text = mPlayer!!.position.toString()
        // The country is mapped to a string resource id, resolved and uppercased with the device
        // locale, then shown on one line and ellipsized at the end.
        binding.title.text = getString(ObjectResourceMapper.getString(mPlayer!!.country)).uppercase(Locale.getDefault())
        binding.title.maxLines = 1
        binding.title.ellipsize = TextUtils.TruncateAt.END

        // With number 7, name "ivanov" and position P, this reads "#7 IVANOV (P)". A null name
        // leaves nothing between the number and the bracket.
        binding.headerView.text = "#" + mPlayer!!.number + " " + (mPlayer!!.name?.uppercase(Locale.getDefault()) ?: "") + " (" + mPlayer!!.position + ")"
        // One label and one listener, paired by index. The click only asks the view model for
        // transfer info. The screen change happens when the matching TransferInfoResult event
        // comes back.
        binding.headerView.setMenu(intArrayOf(R.string.transfer_status), arrayOf(
            View.OnClickListener { viewModel.loadTransferInfo(mPlayer!!) }
        ))

        // Runs after mPlayer is set, because the method returns early when it is null.
        displayPlayerAttributes()

        // Formatted to two decimals with the default locale, so 1.234 becomes "1.23" or "1,23"
        // depending on the decimal separator.
        binding.coefDefender.text = String.format("%.2f", mPlayer!!.coef_defender)
        binding.coefHalf.text = String.format("%.2f", mPlayer!!.coef_half)
        binding.coefForward.text = String.format("%.2f", mPlayer!!.coef_forward)

        ImageLoader.get().load(ObjectResourceMapper.getDrawable(mPlayer!!.country)).into(binding.listImage)

        // Status rows
        if (!mPlayer!!.stat_is_diskv) {
            // The disqualification row is hidden when stat_is_diskv is false. When it is true, the
            // row shows the text built by getStat_message_diskv.
            binding.rowPlayerStop.visibility = View.GONE
        } else {
            binding.tvPlayerStop.text = getStat_message_diskv(mPlayer!!)
        }

        // Counts the status rows left visible below. Disqualification is not counted here; the
        // final check tests it separately.
        var numberOfStatusesShown = 0
        // stat_nat_team carries both calls: 1 or -1 selects the national-team row, and 2 or -2
        // selects the youth row. So at most one of the two star rows stays visible, and any other
        // value, such as 0, hides both.
        if (mPlayer!!.stat_nat_team == 1) {
            binding.tvPlayerGoldStar.text = getString(R.string.called_to_nat_team)+ ": " + getString(R.string.first_team)
            binding.rowPlayerSilverStar.visibility = View.GONE
            numberOfStatusesShown++
        } else if (mPlayer!!.stat_nat_team == -1) {
            binding.tvPlayerGoldStar.text = getString(R.string.called_to_nat_team)+ ": " + getString(R.string.second_team)
            binding.rowPlayerSilverStar.visibility = View.GONE
            numberOfStatusesShown++
        } else {
            binding.rowPlayerGoldStar.visibility = View.GONE
        }

        if (mPlayer!!.stat_nat_team == 2) {
            binding.tvPlayerSilverStar.text = getString(R.string.called_to_youth_team) + ": " + getString(R.string.first_team)
            numberOfStatusesShown++
        } else if (mPlayer!!.stat_nat_team == -2) {
            binding.tvPlayerSilverStar.text = getString(R.string.called_to_youth_team) + ": " + getString(R.string.second_team)
            numberOfStatusesShown++
        } else {
            binding.rowPlayerSilverStar.visibility = View.GONE
        }

        // Any nonzero value shows the row. For example, 3 gives "Травмирован на: 3ИД", with no
        // space before the suffix.
        if (mPlayer!!.stat_travm == 0) {
            binding.rowPlayerInjury.visibility = View.GONE
        } else {
            binding.tvPlayerInjury.text = "Травмирован на: " + mPlayer!!.stat_travm + "ИД"
            numberOfStatusesShown++
        }

        // The pension and contract rows get no text here; only their visibility changes.
        if (!mPlayer!!.isStat_is_pension) {
            binding.rowPlayerPens.visibility = View.GONE
        } else {
            numberOfStatusesShown++
        }

        if (!mPlayer!!.stat_is_contract) {
            binding.rowPlayerContract.visibility = View.GONE
        } else {
            numberOfStatusesShown++
        }

        // The counter is bumped for the national-team, injury, pension and contract rows made
        // visible above. With none of them counted and no disqualification, the whole status frame is hidden.
        if (numberOfStatusesShown == 0 && !mPlayer!!.stat_is_diskv) {
            // Hidden only when every status row is hidden: no counted row and no disqualification.
            binding.frameLayout1.visibility = View.GONE
        }

        // Both rows are always hidden by this screen.
        binding.rowPlayerPlus.visibility = View.GONE
        binding.rowPlayerMinus.visibility = View.GONE

        // Load player stats
        mPlayer?.let { player ->
            Timber.d("PlayerInfoFragment: Loading stats for player ${player.id}")
            // The result comes back later as a PlayerStatsLoaded event, handled by
            // onPlayerStatsLoaded.
            viewModel.loadPlayerStats(player.id)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Collect events while the fragment is at least started
        lifecycleScope.launch {
            // The block is cancelled when the lifecycle drops below STARTED and launched again on
            // each return to STARTED, so collect on viewModel.events starts anew each time.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event -> consumeEvent(event) }
            }
        }
    }

    /**
     * Each event type maps to exactly one handler.
     */
    private fun consumeEvent(event: PlayerInfoEvent) {
        when (event) {
            is PlayerInfoEvent.Error -> onErrorReceived(event.error)
            is PlayerInfoEvent.TransferInfoResult -> onTransferInfoResultReceived(event.transferInfo)
            is PlayerInfoEvent.PlayerStatsLoaded -> onPlayerStatsLoaded(event.statsResult)
        }
    }

    /**
     * The two sections render independently, and each one hides its own views when its list is
     * empty.
     */
    private fun onPlayerStatsLoaded(result: PlayerStatsResult) {
        Timber.d("PlayerInfoFragment: Stats loaded - ${result.seasonStats.tournaments.size} tournaments, ${result.transferHistory.transfers.size} transfers")
        displaySeasonStats(result.seasonStats)
        displayTransferHistory(result.transferHistory)
    }

    private fun displaySeasonStats(stats: PlayerSeasonStats) {
        // An empty list hides the section and returns before clearing, so a table from an earlier
        // call stays in the container, hidden.
        if (stats.tournaments.isEmpty()) {
            binding.statsTitle.visibility = View.GONE
            binding.statsScrollView.visibility = View.GONE
            return
        }

        binding.statsTitle.visibility = View.VISIBLE
        binding.statsScrollView.visibility = View.VISIBLE
        // Cleared first so that a repeated PlayerStatsLoaded event replaces the table instead of
        // adding a second one.
        binding.statsContainer.removeAllViews()

        val density = resources.displayMetrics.density
        // Converts dp to pixels and truncates the result. At density 2.75, dp(32) is 88 and
        // dp(100) is 275.
        fun dp(value: Int) = (value * density).toInt()

        val table = TableLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val headerRow = TableRow(requireContext())
        // Seven headers, matching the seven cells each row adds below in order: tournament, games,
        // goals, assists, yellow cards, red cards, rating. The tournament column gets a 100dp
        // minimum width and the others 32dp.
        listOf("Турнир", "И", "Г", "ГП", "ЖК", "КК", "О").forEach { header ->
            headerRow.addView(createStatsCell(header, isHeader = true, minWidth = if (header == "Турнир") dp(100) else dp(32)))
        }
        table.addView(headerRow)

        stats.tournaments.forEach { tournament ->
            val row = TableRow(requireContext())
            row.addView(createStatsCell(tournament.tournament, minWidth = dp(100)))
            row.addView(createStatsCell(tournament.games.toString(), minWidth = dp(32)))
            row.addView(createStatsCell(tournament.goals.toString(), minWidth = dp(32)))
            row.addView(createStatsCell(tournament.assists.toString(), minWidth = dp(32)))
            // The card cells use their own text colors instead of the default white.
            row.addView(createStatsCell(
                tournament.yellowCards.toString(),
                minWidth = dp(32),
                textColor = Color.parseColor("#FFD54F")
            ))
            row.addView(createStatsCell(
                tournament.redCards.toString(),
                minWidth = dp(32),
                textColor = Color.parseColor("#EF5350")
            ))
            // A rating of zero or below shows "-". A positive rating gets one decimal, so 7.24
            // becomes "7.2".
            row.addView(createStatsCell(
                if (tournament.rating > 0) String.format("%.1f", tournament.rating) else "-",
                minWidth = dp(32)
            ))
            table.addView(row)
        }

        binding.statsContainer.addView(table)
    }

    /**
     * Header cells use a fixed gray, bold, 11sp. Body cells use 10sp and the given textColor,
     * which defaults to white. A minWidth of 0 leaves the view's own minimum width unchanged.
     */
    private fun createStatsCell(
        text: String,
        isHeader: Boolean = false,
        minWidth: Int = 0,
        textColor: Int = Color.WHITE
    ): TextView {
        // Same pixel conversion as in the callers, recomputed here because the local functions
        // there are not visible.
        val density = resources.displayMetrics.density
        fun dp(value: Int) = (value * density).toInt()

        return TextView(requireContext()).apply {
            this.text = text
            textSize = if (isHeader) 11f else 10f
            setTextColor(if (isHeader) Color.parseColor("#999999") else textColor)
            // Keeps the current font family and adds bold.
            if (isHeader) setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            setPadding(dp(6), dp(4), dp(6), dp(4))
            if (minWidth > 0) this.minWidth = minWidth
        }
    }

    /**
     * Rebuilds the skill list from scratch, inflating one row_player_skill_attribute row for each
     * skill that PositionSkillsMapping gives for the player's position.
     */
    private fun displayPlayerAttributes() {
        val player = mPlayer ?: return
        binding.attributesContainer.removeAllViews()

        // The same position name, which may be null, selects both the skill list and each skill's
        // color.
        val positionName = player.position?.toString()
        val skills = PositionSkillsMapping.getSkillsForPosition(positionName)

        // Sort: position-specific first (GREEN), then BLUE, then RED, then alphabetically
        val sortedSkills = skills.sortedWith(compareBy<PlayerSkills>(
            {
                // Primary sort key is the color rank. The secondary key is the localized skill
                // name, so ties are ordered differently in each app language. The when has no
                // else, so these three branches cover every SkillColor value.
                when (PositionSkillsMapping.getSkillColor(positionName, it)) {
                    SkillColor.GREEN -> 0
                    SkillColor.BLUE -> 1
                    SkillColor.RED -> 2
                }
            },
            { requireContext().getString(ObjectResourceMapper.getString(it)) }
        ))

        val inflater = LayoutInflater.from(requireContext())

        sortedSkills.forEach { skill ->
            val row = inflater.inflate(R.layout.row_player_skill_attribute, binding.attributesContainer, false)
            val skillNameTv = row.findViewById<TextView>(R.id.skill_name)
            val skillRuTv = row.findViewById<TextView>(R.id.skill_ru)
            val skillTruTv = row.findViewById<TextView>(R.id.skill_tru)

            // Despite the helper's name, this is the raw skill value, shown unchanged in the first
            // column.
            val ru = getSkillValueForSorting(skill, player)
            skillRuTv.text = ru.toString()
            // The second column is the raw value scaled by proc and rounded. For example, 40 with
            // proc 0.85 shows 34.
            skillTruTv.text = Math.round(ru * player.proc).toString()
            skillNameTv.text = requireContext().getString(ObjectResourceMapper.getString(skill))

            // Apply position color
            val color = PositionSkillsMapping.getSkillColor(positionName, skill)
            // Color.parseColor throws IllegalArgumentException if hexColor is not a valid color
            // string.
            skillNameTv.setTextColor(Color.parseColor(color.hexColor))

            binding.attributesContainer.addView(row)
        }
    }

    /**
     * Builds one card per transfer. Each card has a from→to team row, a line with season, day,
     * date and rating, and a right-aligned price.
     */
    private fun displayTransferHistory(history: PlayerTransferHistory) {
        // As with the stats section, an empty list hides the section without clearing older cards.
        if (history.transfers.isEmpty()) {
            binding.transfersTitle.visibility = View.GONE
            binding.transfersContainer.visibility = View.GONE
            return
        }

        binding.transfersTitle.visibility = View.VISIBLE
        binding.transfersContainer.visibility = View.VISIBLE
        // Cleared so that a repeated stats event does not duplicate the cards.
        binding.transfersContainer.removeAllViews()

        val density = resources.displayMetrics.density
        fun dp(value: Int) = (value * density).toInt()

        history.transfers.forEach { transfer ->
            val card = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.drawable.glass_card_enhanced)
                setPadding(dp(12), dp(10), dp(12), dp(10))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = dp(8) }
            }

            // Team flow: from -> to
            val teamsRow = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            val fromTeamView = TextView(requireContext()).apply {
                text = transfer.fromTeam
                textSize = 12f
                setTextColor(Color.parseColor("#EF5350"))
                // Width 0 with weight 1 on both team views splits the space left after the arrow
                // equally, so long names ellipsize instead of pushing the arrow.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END

                // Only positive team ids get a click listener; an id of 0 or below leaves the name
                // plain text.
                if (transfer.fromTeamId > 0) {
                    setOnClickListener { openTeam(transfer.fromTeamId) }
                }
            }
            teamsRow.addView(fromTeamView)

            val arrowView = TextView(requireContext()).apply {
                text = " → "
                textSize = 14f
                setTextColor(Color.parseColor("#999999"))
            }
            teamsRow.addView(arrowView)

            val toTeamView = TextView(requireContext()).apply {
                text = transfer.toTeam
                textSize = 12f
                setTextColor(Color.parseColor("#66BB6A"))
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.END

                if (transfer.toTeamId > 0) {
                    setOnClickListener { openTeam(transfer.toTeamId) }
                }
            }
            teamsRow.addView(toTeamView)

            card.addView(teamsRow)

            // Season, day, date and rating
            val seasonView = TextView(requireContext()).apply {
                // Season 12, day 5 and rating 7.0 give "С12, ИД5 • <date> • РУ: 7.0". The rating
                // formatting follows the default locale.
                text = "С${transfer.season}, ИД${transfer.gameDay} • ${transfer.date} • РУ: ${String.format("%.1f", transfer.rating)}"
                textSize = 10f
                setTextColor(Color.parseColor("#999999"))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(4) }
            }
            card.addView(seasonView)

            // Price
            val priceView = TextView(requireContext()).apply {
                // The price is shown as the string already held on the transfer, with no
                // formatting applied here.
                text = transfer.price
                textSize = 13f
                setTextColor(Color.parseColor("#FFD54F"))
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.END
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(4) }
            }
            card.addView(priceView)

            binding.transfersContainer.addView(card)
        }
    }

    /**
     * Used by the team-name click listeners in the transfer cards. The team id travels under
     * TeamActivity.DATA_KEY_TEAM_ID.
     */
    private fun openTeam(teamId: Int) {
        val intent = Intent(activity, TeamActivity::class.java)
        intent.putExtra(TeamActivity.DATA_KEY_TEAM_ID, teamId)
        startActivity(intent)
    }

    /**
     * Opens the transfer-status screen with the current player and the received transfer info,
     * which may be null. The Serializable casts make putExtra take its Serializable overload.
     */
    private fun onTransferInfoResultReceived(transferInfo: TransferInfo?) {
        val intent = Intent(activity, TransferStatusActivity::class.java)
        intent.putExtra(TransferStatusActivity.EXTRA_PLAYER, mPlayer as Serializable?)
        intent.putExtra(TransferStatusActivity.EXTRA_TRANSFER_INFO, transferInfo as Serializable?)
        startActivity(intent)
    }

    /**
     * For each disqualification entry, appends the count, " ИД - " and the localized name of the
     * key, ending with a comma. The last comma is then removed. Two entries give
     * "Дисквалифицирован: 2 ИД - A,1 ИД - B". A null map leaves only the prefix.
     */
    private fun getStat_message_diskv(player: Player): String {
        if (player.stat_is_diskv) {
            val sb = StringBuilder("Дисквалифицирован: ")
            player.disqualifications?.forEach { (key, value) ->
                sb.append(value).append(" ИД - ").append(getString(ObjectResourceMapper.getString(key))).append(",")
            }
            if (sb.isNotEmpty() && sb.last() == ',') sb.deleteCharAt(sb.length - 1)
            return sb.toString()
        }
        return ""
    }

    /**
     * Maps each skill to the matching Player field. The when has no else, so a new PlayerSkills
     * value will not compile until a branch is added here.
     */
    private fun getSkillValueForSorting(skill: PlayerSkills, player: Player): Int = when (skill) {
        PlayerSkills.STAT_INDEX_NAVES -> player.c_naves
        PlayerSkills.STAT_INDEX_DRIBLING -> player.c_dribling
        PlayerSkills.STAT_INDEX_HEAD -> player.c_head
        PlayerSkills.STAT_INDEX_DALNY_UDAR -> player.c_dalny_udar
        PlayerSkills.STAT_INDEX_UDAR -> player.c_udar
        PlayerSkills.STAT_INDEX_OPEKA -> player.c_opeka
        PlayerSkills.STAT_INDEX_PAS -> player.c_pas
        PlayerSkills.STAT_INDEX_PENALTY -> player.c_penalty
        PlayerSkills.STAT_INDEX_SHTRAFNIE -> player.c_shtrafnie
        PlayerSkills.STAT_INDEX_UGLOVIE -> player.c_uglovie
        PlayerSkills.STAT_INDEX_OTBOR -> player.c_otbor
        PlayerSkills.STAT_INDEX_TEHNIKA -> player.c_tehnika
        PlayerSkills.STAT_INDEX_VIBOR_POZ -> player.c_vibor_poz
        PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST -> player.c_rabotosposobnost
        PlayerSkills.STAT_INDEX_SKOROST -> player.c_skorost
        PlayerSkills.STAT_INDEX_MOSCH -> player.c_mosch
        PlayerSkills.STAT_INDEX_VINOSLIVOST -> player.c_vinoslivost
        PlayerSkills.STAT_INDEX_VIDENIE_POLYA -> player.c_videnie_polya
        PlayerSkills.STAT_INDEX_KONROL_MYACHA -> player.c_konrol_myacha
        PlayerSkills.STAT_INDEX_LIDERSTVO -> player.c_liderstvo
        PlayerSkills.STAT_INDEX_G_VIBOR_POZ -> player.c_goalkeeper_vibor_poz
        PlayerSkills.STAT_INDEX_G_REAKCIA -> player.c_goalkeeper_reakcia
        PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH -> player.c_goalkeeper_igra_na_vihodah
        PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI -> player.c_goalkeeper_igra_rukami
    }

    companion object {
        /**
         * The arguments key that setUpViews reads the Player from; the player must be stored as a
         * Serializable under it.
         */
        const val EXTRA_NAME_PLAYER = "player"
    }
}
