/*
 * Shows a tournament's image and type name, and lets the user open its regulations text or choose
 * a season for which to load playoff, group or qualify results. setUpViews reads the tournament
 * index argument, fills the views and wires each button to showNewSelectSeasonDialog with a mode
 * constant. The dialog's callback then calls the matching view model load method. Results come
 * back as TournamentInfoEvent values, which observeViewModel collects and consumeEvent routes to
 * handlers that start the matching activity or show an error dialog. mTournament is set in
 * setUpViews, and most later steps do nothing while it is null.
 */
package ru.cydatra.android.presentation.view.tournaments

import android.content.DialogInterface
import android.content.Intent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.TextActivity
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.MoonTournamentInfoBinding
import ru.cydatra.android.domain.usecase.LoadMatchQualifyUseCase
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.tournament.TournamentHelper
import ru.cydatra.android.model.tournament.TournamentNew
import ru.cydatra.android.model.tournament.group.MatchGroupTable
import ru.cydatra.android.presentation.model.tournaments.TournamentInfoEvent
import ru.cydatra.android.presentation.view.tournaments.group.GroupTableActivity
import ru.cydatra.android.presentation.view.tournaments.qualify.MatchQualifyListActivity
import ru.cydatra.android.presentation.viewmodel.tournaments.TournamentInfoViewModel

import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class TournamentInfoFragment : Hilt_TournamentInfoFragment<TournamentInfoViewModel, MoonTournamentInfoBinding>() {

    companion object {
        /**
         * Argument key holding the ordinal of a TournamentNew constant, which setUpViews uses as
         * an index into TournamentNew.values().
         */
        val EXTRA_NAME_TOURNAMENT_INDEX = "tournament_index"

        /**
         * Passed through showNewSelectSeasonDialog into its dialog callback to choose which view
         * model load runs once a season is picked.
         */
        private const val MODE_PLAYOFF = 0
        private const val MODE_QUALIFY = 1
        private const val MODE_GROUP = 2
    }

    override fun getViewModelType(): Class<TournamentInfoViewModel> {
        return TournamentInfoViewModel::class.java
    }

    override fun getViewBindingType(): Class<MoonTournamentInfoBinding> {
        return MoonTournamentInfoBinding::class.java
    }

    override fun getViewBinding(): MoonTournamentInfoBinding {
        return MoonTournamentInfoBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in setUpViews and read by the click handlers, the dialog callback and the result
     * handlers, each of which guards it with let.
     */
    private var mTournament: TournamentNew? = null

    override fun setUpViews(view: View) {
        // requireArguments throws when the fragment has no arguments, and a missing key reads as
        // 0, the first constant; an index outside values() throws.
        mTournament = TournamentNew.values()[requireArguments().getInt(EXTRA_NAME_TOURNAMENT_INDEX)]
        mTournament?.let {
            ImageLoader.get()
                .load(ObjectResourceMapper.getDrawable(it))
                .into(binding.imageView1)
            binding.textView1.text = getString(ObjectResourceMapper.getString(TournamentHelper.getType(it)))

            // Opens TextActivity with the tournament's own string resource id as the text and a
            // title formatted from its type name.
            binding.textView2.setOnClickListener { _: View? ->
                mTournament?.let {
                    val intent = Intent(activity, TextActivity::class.java)
                    intent.putExtra(
                        "DATA_KEY_TEXT_RESOURCE_ID",
                        ObjectResourceMapper.getString(it)
                    )
                    intent.putExtra(
                        "DATA_KEY_TITLE", String.format(
                            getString(R.string.tournament_regulations_title),
                            getString(ObjectResourceMapper.getString(TournamentHelper.getType(it)))
                        )
                    )
                    startActivity(intent)
                }
            }

            binding.textView3.setOnClickListener { _: View? ->
                showNewSelectSeasonDialog(
                    MODE_PLAYOFF
                )
            }

            binding.textView4.setOnClickListener { _: View? ->
                showNewSelectSeasonDialog(
                    MODE_GROUP
                )
            }

            binding.textView5.setOnClickListener { _: View? ->
                showNewSelectSeasonDialog(
                    MODE_QUALIFY
                )
            }

            // HopeCup keeps only the playoff entry; the world championships below lose only the
            // qualify entry and keep the group one.
            if (mTournament === TournamentNew.HopeCup) {
                binding.textView4.visibility = View.GONE
                binding.textView5.visibility = View.GONE
            }

            if (mTournament === TournamentNew.WorldChampionship || mTournament === TournamentNew.WorldYouthChampionship) {
                binding.textView5.visibility = View.GONE
            }
        }
    }

    /**
     * Lists seasons from the server's current season down to the tournament's starting season,
     * newest first, so the dialog's initial selection 0 is the latest eligible season. The season
     * numbers and their labels are built in parallel lists so the chosen index maps back to a
     * number; if the starting season is above the current one, both lists stay empty.
     */
    fun showNewSelectSeasonDialog(mode: Int) {
        mTournament?.let {
            val schemasList: MutableList<Int> = ArrayList()
            val schemasStringList: MutableList<String> = ArrayList()
            // Requires the host to be a CydatraActivity: any other host type makes the cast throw,
            // and a detached fragment makes the !! below throw.
            val activity = activity as CydatraActivity?
            var season = activity!!.serverState.season
            val startingSeason = TournamentHelper.getStartingSeason(it)
            // Example: with a current season of 8 and a starting season of 3, a world championship
            // gets 7, 5, 3, because only seasons 3, 5, 7… pass the odd-season test, while any
            // other tournament gets 8 down to 3.
            while (season >= startingSeason) {
                if (it === TournamentNew.WorldChampionship || it === TournamentNew.WorldYouthChampionship) {
                    // World championships only take place in odd seasons starting from season 3
                    if (season >= 3 && (season - 3) % 2 == 0) {
                        schemasList.add(season)
                        schemasStringList.add(requireContext().getString(R.string.season) + " " + season)
                    }
                } else {
                    schemasList.add(season)
                    schemasStringList.add(requireContext().getString(R.string.season) + " " + season)
                }
                season--
            }

            activity.showSpinnerYesNoDialog(
                schemasStringList.toTypedArray(),
                0
            ) { dialog: DialogInterface?, which: Int ->
                mTournament?.let {
                    // The dialog's result is an index into the same order the labels were shown
                    // in, so it picks the matching season from schemasList.
                    val selectedSeason = schemasList[(dialog as BlurredDialog).result]
                    if (mode == MODE_QUALIFY) {
                        // Qualify loading also takes the current app language and an empty list.
                        viewModel.loadQualify(
                            TournamentHelper.getType(it),
                            selectedSeason,
                            CydatraApplication.language.value,
                            ArrayList()
                        )
                    } else if (mode == MODE_PLAYOFF) {
                        viewModel.loadAllInfo(TournamentHelper.getType(it), selectedSeason)
                    } else if (mode == MODE_GROUP) {
                        viewModel.loadGroupTable(
                            TournamentHelper.getType(it),
                            getString(ObjectResourceMapper.getString(TournamentHelper.getType(it))),
                            selectedSeason
                        )
                    }
                }
            }
        }
    }

    /**
     * Collection stops when the fragment falls below STARTED and restarts when it returns, so the
     * navigation triggered by consumeEvent runs only while the fragment is started.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        val flow = viewModel.events
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect {
                    consumeEvent(it)
                }
            }
        }
    }

    /**
     * Dispatches each event type to its handler; a null event is ignored.
     */
    fun consumeEvent(event: TournamentInfoEvent?) {
        when (event) {
            is TournamentInfoEvent.QualityResult -> {
                onQualifyResultReceived(event.result)
            }
            is TournamentInfoEvent.TournamentAllInfoResult -> {
                onAllInfoResultReceived(event.result)
            }
            is TournamentInfoEvent.MatchGroupTableResult -> {
                onGroupTableResultReceived(event.result)
            }
            is TournamentInfoEvent.Error -> {
                onErrorReceived(event.error)
            }
            null -> {}
        }
    }

    private fun onQualifyResultReceived(result: LoadMatchQualifyUseCase.QualifyResult) {
        mTournament?.let {
            // A null qualify result is treated as nothing to show yet, and the user gets a
            // hard-coded error dialog instead of the list screen.
            if (result.qualify != null) {
                val intent = Intent(
                    activity,
                    MatchQualifyListActivity::class.java
                )
                intent.putExtra("DATA_KEY_MATCHES", result.qualify)
                intent.putExtra("DATA_KEY_SECTIONS", result.sections)
                // The header uses the season carried in the result, not the one picked in the
                // dialog.
                intent.putExtra(
                    "DATA_KEY_HEADER",
                    String.format(
                        getString(R.string.tournament_qualify_title),
                        getString(ObjectResourceMapper.getString(TournamentHelper.getType(it))),
                        result.season
                    )
                )
                startActivity(intent)
            } else {
                val activity = activity as CydatraActivity?
                activity!!.showSimpleMessageDialog(
                    "Ошибка",
                    "Невозможно загрузить турнир. Возможно матчи еще не сыграны.",
                    null
                )
            }
        }
    }

    /**
     * mTournament is needed here only for the header string; the whole result is passed on to
     * NewTournamentActivity.
     */
    private fun onAllInfoResultReceived(result: TournamentAllInfo) {
        mTournament?.let {
            Timber.d(
                "TournamentInfoFragment LoadCupAsyncTask mTournamentAllInfo != null "
                        + result.metadata?.tournamentName
            )
            val i = Intent(activity, NewTournamentActivity::class.java)
            i.putExtra(NewTournamentActivity.NEW_TOURNAMENT_DATA_KEY_TABLE, result)
            i.putExtra(
                NewTournamentActivity.NEW_TOURNAMENT_DATA_SHOW_IN_HEADER_STRING,
                getString(ObjectResourceMapper.getString(TournamentHelper.getType(it)))
            )
            startActivity(i)
        }
    }

    /**
     * Unlike the other handlers, this one does not check mTournament; a null table shows the same
     * error dialog as a missing qualify result.
     */
    private fun onGroupTableResultReceived(result: MatchGroupTable?) {
        if (result != null) {
            val intent = Intent(activity, GroupTableActivity::class.java)
            intent.putExtra(GroupTableActivity.DATA_KEY_TABLE, result)
            startActivity(intent)
        } else {
            val activity = activity as CydatraActivity?
            activity!!.showSimpleMessageDialog(
                "Ошибка",
                "Невозможно загрузить турнир. Возможно матчи еще не сыграны.",
                null
            )
        }
    }
}
