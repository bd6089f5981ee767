/*
 * Shows the list of tournaments in one of two layouts. When the binding has a grid, the grid is
 * backed by TournamentAdapter; otherwise seven fixed rows each open TournamentInfoActivity with
 * their own index. A grid tap either opens TournamentInfoActivity directly or, for the supercup,
 * the federation tournament and the federation cup, asks the view model to load data first. The
 * view model answers through its events flow, which is collected while the fragment is at least
 * STARTED. consumeEvent routes each event to a handler that shows an error dialog on a missing
 * result or else starts the matching activity with the data in extras.
 */
package ru.cydatra.android.presentation.view.tournaments

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentTournamentBinding
import ru.cydatra.android.model.cup.CupInfo
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.tournament.TournamentNew
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.presentation.model.tournaments.TournamentEvent
import ru.cydatra.android.presentation.view.cup.CupsActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity
import ru.cydatra.android.presentation.viewmodel.tournaments.TournamentViewModel
import ru.cydatra.android.utils.animatePress
import timber.log.Timber

/**
 * The class extends the generated Hilt_TournamentFragment, which extends BaseFragment, so the view
 * model and binding type arguments reach BaseFragment through that generated class.
 */
@AndroidEntryPoint(BaseFragment::class)
class TournamentFragment : Hilt_TournamentFragment<TournamentViewModel, FragmentTournamentBinding>(), AdapterView.OnItemClickListener {
    override fun getViewModelType(): Class<TournamentViewModel> {
        return TournamentViewModel::class.java
    }

    override fun getViewBindingType(): Class<FragmentTournamentBinding> {
        return FragmentTournamentBinding::class.java
    }

    /**
     * The binding is inflated with the fragment's own layoutInflater and no parent view.
     */
    override fun getViewBinding(): FragmentTournamentBinding {
        return FragmentTournamentBinding.inflate(layoutInflater)
    }

    /**
     * gridview and the linearLayout rows are nullable binding fields, so only one of the two
     * branches below does any wiring, depending on which layout variant was inflated.
     */
    override fun setUpViews(view: View) {
        binding.gridview?.let { gridView ->
            val screenWidthDp = AndroidUtils.getScreenDimesions(requireActivity(), true)[0]
            // A fifth of the width goes to padding on each side, and each item is given a quarter
            // of the width. For example, a width of 400 gives 80 padding per side and 100 per
            // item.
            gridView.setPadding(screenWidthDp / 5, 0, screenWidthDp / 5, 0)
            // Taps on grid items go to onItemClick below.
            gridView.onItemClickListener = this
            gridView.adapter = TournamentAdapter(requireActivity(), screenWidthDp / 4)
        } ?: run {
            // Rows 1 to 7 pass the indices 0 to 6. In this branch every row starts
            // TournamentInfoActivity directly, with no view model load. Each launch runs inside
            // the block given to animatePress.
            binding.linearLayout1?.setOnClickListener {
                it.animatePress {
                    val i = Intent(activity, TournamentInfoActivity::class.java)
                    i.putExtra(TournamentInfoActivity.EXTRA_NAME_TOURNAMENT_INDEX, 0)
                    requireActivity().startActivity(i)
                }
            }
            binding.linearLayout2?.setOnClickListener {
                it.animatePress {
                    val i = Intent(activity, TournamentInfoActivity::class.java)
                    i.putExtra(TournamentInfoActivity.EXTRA_NAME_TOURNAMENT_INDEX, 1)
                    requireActivity().startActivity(i)
                }
            }
            binding.linearLayout3?.setOnClickListener {
                it.animatePress {
                    val i = Intent(activity, TournamentInfoActivity::class.java)
                    i.putExtra(TournamentInfoActivity.EXTRA_NAME_TOURNAMENT_INDEX, 2)
                    requireActivity().startActivity(i)
                }
            }
            binding.linearLayout4?.setOnClickListener {
                it.animatePress {
                    val i = Intent(activity, TournamentInfoActivity::class.java)
                    i.putExtra(TournamentInfoActivity.EXTRA_NAME_TOURNAMENT_INDEX, 3)
                    requireActivity().startActivity(i)
                }
            }
            binding.linearLayout5?.setOnClickListener {
                it.animatePress {
                    val i = Intent(activity, TournamentInfoActivity::class.java)
                    i.putExtra(TournamentInfoActivity.EXTRA_NAME_TOURNAMENT_INDEX, 4)
                    requireActivity().startActivity(i)
                }
            }
            binding.linearLayout6?.setOnClickListener {
                it.animatePress {
                    val i = Intent(activity, TournamentInfoActivity::class.java)
                    i.putExtra(TournamentInfoActivity.EXTRA_NAME_TOURNAMENT_INDEX, 5)
                    requireActivity().startActivity(i)
                }
            }
            binding.linearLayout7?.setOnClickListener {
                it.animatePress {
                    val i = Intent(activity, TournamentInfoActivity::class.java)
                    i.putExtra(TournamentInfoActivity.EXTRA_NAME_TOURNAMENT_INDEX, 6)
                    requireActivity().startActivity(i)
                }
            }
        }
    }

    /**
     * Grid positions are compared with TournamentNew ordinals, so the adapter's item order must
     * follow the enum's declaration order.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (position == TournamentNew.LegionSupercup.ordinal) {
            viewModel.loadSupercups()
        } else if (position == TournamentNew.FederationTournament.ordinal) {
            // The federation id is the ordinal of the session team's country. The !! throws if the
            // session has no team.
            viewModel.loadTable(requireCydatraActivity().getSessionData()?.team!!.country.ordinal)
        } else if (position == TournamentNew.FederationCup.ordinal) {
            // The team and the current season come from the session data. A missing team or season
            // throws through !! before any load starts.
            viewModel.loadCupInfo(
                requireCydatraActivity().getSessionData()?.team!!,
                requireCydatraActivity().getSessionData()?.serverState?.season!!
            )
        } else {
            // Every other position is passed on unchanged as the tournament index.
            val i = Intent(activity, TournamentInfoActivity::class.java)
            i.putExtra(TournamentInfoActivity.EXTRA_NAME_TOURNAMENT_INDEX, position)
            requireActivity().startActivity(i)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // repeatOnLifecycle cancels the collection when the fragment drops below STARTED and
        // starts a fresh collection each time it returns to STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    /**
     * The when covers the four TournamentEvent kinds handled here, and each kind maps to exactly
     * one handler.
     */
    private fun consumeEvent(event: TournamentEvent) {
        when (event) {
            is TournamentEvent.Error -> onErrorReceived(event.error)
            is TournamentEvent.TableResult -> onTableResultReceived(event.table)
            is TournamentEvent.CupInfoResult -> onCupInfoResultReceived(event.cupInfo)
            is TournamentEvent.SupercupResult -> onSupercupResultReceived(event.supercup)
        }
    }

    private fun onSupercupResultReceived(supercup: Array<Array<Match?>?>?) {
        // An error dialog is shown when the outer array is null or has no rounds. The inner arrays
        // are not checked and may still be null.
        if (supercup == null || supercup.isEmpty()) {
            (requireActivity() as CydatraActivity).showSimpleMessageDialog(
                "Ошибка",
                "Невозможно загрузить турнир. Возможно, матчи еще не сыграны.",
                null
            )
        } else {
            val intent = Intent(activity, TournamentInfoActivity::class.java)
            intent.putExtra(TournamentInfoActivity.EXTRA_NAME_TOURNAMENT_INDEX, TournamentNew.LegionSupercup.ordinal)
            // The nested array is passed as a single extra alongside the supercup index, so
            // TournamentInfoActivity receives both the tournament kind and its matches.
            intent.putExtra(TournamentInfoActivity.EXTRA_NAME_SUPERCUP, supercup)
            requireActivity().startActivity(intent)
        }
    }

    private fun onTableResultReceived(table: Table?) {
        // A null table produces an error dialog instead of opening TablesActivity.
        if (table == null) {
            (activity as CydatraActivity?)!!.showSimpleMessageDialog(R.string.table, R.string.table_error_message, null)
        } else {
            val i = Intent(activity, TablesActivity::class.java)
            i.putExtra(TablesActivity.DATA_KEY_TABLE, table)
            // The federation id sent with the table is the same country ordinal that loadTable was
            // called with.
            i.putExtra(
                TablesActivity.DATA_FEDERATION_ID,
                (activity as CydatraActivity?)!!.getSessionData()?.team!!.country.ordinal
            )
            startActivity(i)
        }
    }

    private fun onCupInfoResultReceived(cupInfo: CupInfo?) {
        // A null cup result shows a dialog that uses the table title string with the cup error
        // message.
        if (cupInfo == null) {
            (activity as CydatraActivity?)!!.showSimpleMessageDialog(R.string.table, R.string.cup_error_message, null)
        } else {
            val i = Intent(activity, CupsActivity::class.java)
            i.putExtra(CupsActivity.DATA_KEY_TABLE, cupInfo)
            // Debug logging only; the country name is resolved here a first time, just for the log
            // line.
            Timber.d(
                "TournamentFragement LoadCupAsyncTask  activity.getString(ObjectResourceMapper.getString( ((CydatraActivity) activity).sessionData.getTeam().country) is " +
                    requireActivity().getString(
                        ObjectResourceMapper.getString(
                            (activity as CydatraActivity?)!!.getSessionData()?.team!!.country
                        )
                    )
            )
            // The country is mapped through ObjectResourceMapper to a string resource id and then
            // resolved to text. The same text is sent under two keys, as the federation name and
            // as the header string.
            i.putExtra(
                CupsActivity.DATA_KEY_FEDERATION_NAME,
                requireActivity()
                    .getString(ObjectResourceMapper.getString((activity as CydatraActivity?)!!.getSessionData()?.team!!.country))
            )
            i.putExtra(
                CupsActivity.DATA_SHOW_IN_HEADER_STRING,
                requireActivity()
                    .getString(ObjectResourceMapper.getString((activity as CydatraActivity?)!!.getSessionData()?.team!!.country))
            )
            // CupsActivity also gets the numeric federation id, which is the country ordinal.
            i.putExtra(
                CupsActivity.DATA_FEDERATION_ID,
                (activity as CydatraActivity?)!!.getSessionData()?.team!!.country.ordinal
            )
            startActivity(i)
        }
    }
}
