/*
 * Shows the free teams, lets the user open one or confirm taking it, and reloads the list when
 * needed. setUpViews first checks the host activity's session and registration state. It then
 * builds the adapter from the free teams the activity already holds, so a list from an earlier
 * visit shows at once. Events from the view model are collected while the fragment is started and
 * routed to handlers. A fresh list is written back to the activity and clears the shared reload
 * flag in the companion object.
 */
package ru.cydatra.android.presentation.view.team

import android.content.DialogInterface
import android.content.Intent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import kotlinx.coroutines.launch

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.MoonListEmptyViewBinding
import ru.cydatra.android.domain.model.TakeTeamResult
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.team.SelectTeamEvent
import ru.cydatra.android.presentation.view.team.adapters.TeamFreeArrayAdapter
import ru.cydatra.android.presentation.viewmodel.team.SelectTeamViewModel

/**
 * Экран выбора свободной команды с загрузкой списка и обработкой события выбора.
 */
@AndroidEntryPoint(BaseFragment::class)
class SelectTeamFragment :
    Hilt_SelectTeamFragment<SelectTeamViewModel, MoonListEmptyViewBinding>() {

    /**
     * Assigned only in setUpViews; onFreeTeamsResultReceived reads it, so a list event handled
     * before setUpViews would throw because the property is lateinit.
     */
    private lateinit var adapter: TeamFreeArrayAdapter
    /**
     * True when the activity has no manager; it picks the title text and is passed to the adapter.
     */
    private var mNotRegistered = false
    private var mCydatraActivity: CydatraActivity? = null

    override fun getViewModelType(): Class<SelectTeamViewModel> = SelectTeamViewModel::class.java

    override fun getViewBindingType(): Class<MoonListEmptyViewBinding> {
        return MoonListEmptyViewBinding::class.java
    }

    override fun getViewBinding(): MoonListEmptyViewBinding {
        return MoonListEmptyViewBinding.inflate(layoutInflater)
    }

    override fun setUpViews(view: View) {
        // The host must be a CydatraActivity, otherwise this cast throws ClassCastException.
        mCydatraActivity = requireActivity() as CydatraActivity
        // The session is restarted only when the activity is not in action-view mode and its data
        // is not persistent.
        if (!mCydatraActivity!!.isActionView) {
            if (!mCydatraActivity!!.isDataPersistent()) {
                mCydatraActivity!!.restartCydatraSession()
            }
        }

        mNotRegistered = mCydatraActivity!!.getManager() == null
        if (mNotRegistered) {
            binding.textTitle.setText(R.string.free_teams_welcome)
        } else {
            binding.textTitle.setText(R.string.free_teams_welcome_prompt)
        }

        // The first callback opens TeamActivity with the whole team serialized under the key
        // "team". The second asks for confirmation before taking the team.
        adapter = TeamFreeArrayAdapter(
            requireCydatraActivity().getFreeTeams() ?: listOf(),
            mNotRegistered,
            { team ->
                startActivity(
                    Intent(activity, TeamActivity::class.java).putExtra(
                        "team",
                        team as Serializable
                    )
                )
            },
            { selectedTeam ->
                cydatraActivity()?.let {
                    // If cydatraActivity() gives null, no dialog is shown and nothing is taken.
                    it.showYesNoDialog(
                        resources.getString(R.string.dialog_title_confirmation),
                        String.format(
                            getString(R.string.free_teams_confirm_prompt),
                            selectedTeam.name
                        )
                    ) { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Only the positive button takes the team; the outcome arrives later
                            // as a TakeTeamResult event.
                            viewModel.takeTeam(selectedTeam.id)
                        }
                    }
                }
            }
        )

        binding.recycler.setAdapter(this.adapter)

        // Deferred until after the view is attached. The list loads while the session holds no
        // free clubs yet, and again when some other screen set the flag.
        view.post {
            // For example, with the flag false and 3 cached teams no request is made; with the
            // flag false and 0 teams, or with the flag true, the list is requested.
            if (listNeedUpdate || adapter.itemCount == 0) {
                viewModel.updateAllTeams(0)
            }
        }
    }

    /**
     * @param isVisibleToUser If true you can start to use the fragment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            CydatraApplication.isLanguageChanged
        }
    }

    /**
     * Подписка на поток событий SelectTeamViewModel.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // repeatOnLifecycle cancels collection when the fragment drops below STARTED and
        // relaunches it on each new start, so events are handled only while the screen is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(::consumeEvent)
            }
        }
    }

    /**
     * Обрабатывает конкретное событие SelectTeamViewModel.
     *
     * @param event Событие SelectTeamViewModel.
     */
    private fun consumeEvent(event: SelectTeamEvent?) {
        // A null event or any other subtype matches no branch and is ignored.
        if (event is SelectTeamEvent.TakeTeamResult) {
            onTakeTeamResult(event.result)

        } else if (event is SelectTeamEvent.Error) {
            onErrorReceived(event.error)

        } else if (event is SelectTeamEvent.FreeTeamsResult) {
            onFreeTeamsResultReceived(event.teams)
        }
    }

    private fun onFreeTeamsResultReceived(teams: List<Team>) {
        // Storing the list on the activity lets the next setUpViews seed its adapter without
        // another request.
        cydatraActivity()?.setFreeTeams(teams)
        adapter.updateItems(teams)
        // The flag lives in the companion object, so clearing it affects every instance, not just
        // this one.
        listNeedUpdate = false
    }

    override fun onErrorReceived(error: Exception) {
        requireCydatraActivity().showExceptionDialog(error, null)
    }

    private fun onTakeTeamResult(result: TakeTeamResult) {
        // On success, the session is restarted when the message dialog's button is pressed. On
        // failure the same dialog has no callback and the user stays on this screen.
        if (result.isSuccess) {
            requireCydatraActivity().showSimpleMessageDialog(
                "Выбор команды.",
                result.message
            ) { dialog: DialogInterface?, which: Int ->
                requireCydatraActivity().restartCydatraSession()
            }

        } else {
            requireCydatraActivity().showSimpleMessageDialog(
                "Выбор команды.",
                result.message,
                null
            )
        }
    }

    companion object {
        /**
         * Process-wide flag, shared by all instances; setListNeedUpdate(true) makes the next
         * setUpViews reload even when teams are already cached.
         */
        private var listNeedUpdate: Boolean = false

        @JvmStatic
        fun newInstance(): SelectTeamFragment {
            return SelectTeamFragment()
        }

        fun setListNeedUpdate(listNeedUpdate: Boolean) {
            Companion.listNeedUpdate = listNeedUpdate
        }
    }
}
