/*
 * Shows the view model's appointment as an expandable list with two groups of proposals, approved
 * ones and ones waiting for an opponent. Tapping a proposal in the waiting group opens a yes/no
 * dialog. On yes, it asks the view model to apply either a training match or a regular match. The
 * view model answers through an event flow, collected while the screen is started, and each answer
 * appears as a message dialog or an error. The single button opens AppointmentActivity and passes
 * the same appointment object as an extra.
 */
package ru.cydatra.android.presentation.view.appointment

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.databinding.MoonMatchAppointBinding
import ru.cydatra.android.model.appointment.Appointments
import ru.cydatra.android.model.appointment.Proposal
import ru.cydatra.android.model.appointment.ProposalWaitingTraining
import ru.cydatra.android.presentation.model.appointment.AppointmentListEvent
import ru.cydatra.android.presentation.viewmodel.appointment.AppointmentListViewModel
import ru.cydatra.android.core.presentation.view.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class AppointmentListActivity : Hilt_AppointmentListActivity<AppointmentListViewModel, MoonMatchAppointBinding>(),
    View.OnClickListener {

    override fun getViewModelType(): Class<AppointmentListViewModel> {
        return AppointmentListViewModel::class.java
    }

    override fun getViewBindingType(): Class<MoonMatchAppointBinding> {
        return MoonMatchAppointBinding::class.java
    }

    /**
     * Read from the view model on every access, so the list setup, the click handler and the
     * button all see the view model's current appointment.
     */
    val appointment: Appointments
        get() = viewModel.appointment

    override fun getViewBinding(): MoonMatchAppointBinding
        = MoonMatchAppointBinding.inflate(layoutInflater)

    override fun setUpViews() {
        binding.headerView.setText(getString(R.string.appoint_match))
        binding.button1.setOnClickListener(this)
        val activity = this as CydatraActivity
        val titles = arrayOf(
            getString(R.string.approved_proposals),
            getString(R.string.waiting_for_opponent)
        )
        // Order must match titles: index 0 is approved and index 1 is waiting. The child-click
        // handler below treats group 1 as waitingForOpponent. The cast lets both lists share one
        // element type in the array.
        val values = arrayOf<ArrayList<Proposal>>(
            appointment.approvedProposals,
            appointment.waitingForOpponent as ArrayList<Proposal>
        )
        val adapter = ProposalExpandableAdapter(activity, titles, values)
        binding.expandableListView.setAdapter(adapter)
        binding.expandableListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            if (groupPosition == 1) {
                // childPosition indexes waitingForOpponent directly. This works because it is the
                // same list the adapter renders for group 1, so row positions and list indices
                // match.
                val selectedProposal = (appointment.waitingForOpponent[childPosition])
                showYesNoDialog(
                    getString(R.string.proposal),
                    getString(R.string.proposal_are_you_sure, selectedProposal.team1.name)
                ) { _: DialogInterface?, which: Int ->
                    when (which) {
                        // The runtime type picks the request. A training proposal is sent whole
                        // with the session data, and any other proposal sends its two teams plus
                        // the session's team. Both paths assert that the session data, and for
                        // matches its team, are non-null.
                        DialogInterface.BUTTON_POSITIVE -> if (selectedProposal is ProposalWaitingTraining) {
                            viewModel.applyTrainingMatch(selectedProposal, getSessionData()!!)
                        } else {
                            viewModel.applyMatch(
                                selectedProposal.team1,
                                selectedProposal.team2,
                                getSessionData()?.team!!
                            )
                        }
                    }
                }
            }
            // False reports the click as unhandled for every group, including group 0, whose taps
            // do nothing here.
            false
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // stops, so events are not turned into dialogs while the screen is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    /**
     * Sends each event kind to its handler: apply results become a message dialog and errors go to
     * onErrorReceived.
     */
    private fun consumeEvent(event: AppointmentListEvent) {
        when (event) {
            is AppointmentListEvent.ApplyResult -> onApplyResultReceived(event.result)
            is AppointmentListEvent.Error -> onErrorReceived(event.error)
        }
    }

    private fun onApplyResultReceived(result: String) {
        // The view model's result text is the dialog body under a fixed title, with no button
        // callback.
        showSimpleMessageDialog("Подтверждение", result, null)
    }

    override fun onClick(view: View) {
        val intent = Intent(this, AppointmentActivity::class.java)
        intent.putExtra(DATA_KEY_APPOINTMENT, appointment)
        startActivity(intent)
    }

    companion object {
        /**
         * Extra key under which onClick stores the appointment in the intent.
         */
        const val DATA_KEY_APPOINTMENT = "appointment"
    }

}
