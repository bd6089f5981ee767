/*
 * Builds a screen for booking a match from the view model's appointment data, then sends the
 * chosen opponent, comment and, outside mode 0, a chosen time back through the view model.
 * setUpViews fills parallel label and id arrays plus, in mode 1, formatted time labels, and wires
 * row taps to spinner dialogs that update the selected indexes. onClick reads those indexes, so
 * setUpViews must run first, since the arrays are lateinit. Results come back as events collected
 * while the activity is started, and each result dialog closes the activity.
 */
package ru.cydatra.android.presentation.view.appointment

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.databinding.FragmentFriendlyMatchAppointBinding
import ru.cydatra.android.presentation.model.appointment.AppointmentEvent
import ru.cydatra.android.presentation.viewmodel.appointment.AppointmentViewModel
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import ru.cydatra.android.core.presentation.view.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class AppointmentActivity : Hilt_AppointmentActivity<AppointmentViewModel, FragmentFriendlyMatchAppointBinding>(), View.OnClickListener {

    companion object {

        const val DATA_KEY_APPOINTMENT: String = "appointment"

    }

    /**
     * Kept index-aligned with mOpponents, so mSelectedOpponent picks both the shown label and the
     * id that gets sent.
     */
    private lateinit var mOpponentIds: IntArray

    private lateinit var mOpponents: Array<String>
    private var mSelectedOpponent = 0

    private lateinit var mTimes: Array<String>
    /**
     * Indexes both mTimes and appointment.times, which line up one to one because mTimes is mapped
     * from times.
     */
    private var mSelectedTime = 0

    override fun getViewModelType() = AppointmentViewModel::class.java
    override fun getViewBindingType() = FragmentFriendlyMatchAppointBinding::class.java
    override fun getViewBinding() = FragmentFriendlyMatchAppointBinding.inflate(layoutInflater)

    override fun setUpViews() {
        val appointment = viewModel.appointment

        // The first two entries are the "random" and "any" opponent choices, followed by the listed teams
        mOpponents = (0..1 + appointment.opponents.size).map {
            // The inclusive range 0..1+size yields size+2 indices; with 3 opponents it runs 0 to
            // 4, and index 2 maps to opponents[0].
            when (it) {
                0 -> getString(R.string.opponent_random)
                1 -> getString(R.string.opponent_any)
                else -> appointment.opponents[it - 2].name ?: ""
            }
        }.toTypedArray()

        // -1 stands for a random opponent, 0 for any opponent
        mOpponentIds = (0..1 + appointment.opponents.size).map {
            // Built over the same range as mOpponents so both arrays stay aligned position by
            // position.
            when (it) {
                0 -> -1
                1 -> 0
                else -> appointment.opponents[it - 2].id
            }
        }.toIntArray()

        // Mode 1 lets the user pick a match time
        if (appointment.mode == 1) {
            mTimes = appointment.times.map {
                val time = (it as Int).toLong()

                // Times are treated as seconds and multiplied by 1000 because Date takes
                // milliseconds.
                val date = Date(time * 1000L)
                // Minutes are a literal 00, so 14:37 is shown as 14:00.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:00 z")
                // Formatting uses fixed GMT+3 rather than the device zone, so every user sees the
                // same hour.
                sdf.timeZone = TimeZone.getTimeZone("GMT+3")
                sdf.format(date)
            }.toTypedArray()
        }

        binding.button1.setOnClickListener(this)
        binding.headerView.text = getString(R.string.appoint_match)

        binding.tableRow1.setOnClickListener {
            // The callback stores the picked position, then refreshes the label and chooses a
            // description: positions 0 and 1 get their own texts, and any listed team gets the
            // shared one.
            showSpinnerDialog(mOpponents, mSelectedOpponent) { parent, view, position, id ->
                mSelectedOpponent = position
                binding.textView1.text = mOpponents[mSelectedOpponent]
                when (mSelectedOpponent) {
                    0 -> binding.textView5.setText(R.string.opponent_random_description)
                    1 -> binding.textView5.setText(R.string.opponent_any_description)
                    else -> binding.textView5.setText(R.string.opponent_description)
                }
            }
        }
        // Starts with index 0, the random choice, before any dialog is used.
        binding.textView1.text = mOpponents[mSelectedOpponent]

        if (appointment.mode == 1) {
            // With an empty times list lastIndex is -1, so the label stays empty instead of
            // indexing out of range.
            binding.textView2.text = if (mTimes.lastIndex >= mSelectedTime) mTimes[mSelectedTime] else ""

            binding.tableRow2.setOnClickListener {
                showSpinnerDialog(mTimes, mSelectedTime) { parent, view, position,id ->
                    mSelectedTime = position
                    binding.textView2.text = mTimes[mSelectedTime]
                }
            }

        } else {
            // In other modes the time row is hidden and mTimes is never assigned.
            binding.tableRow2.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        val comment = binding.editText1.text.toString()
        // Mode 0 sends a friendly match request; any other mode sends a training match with a
        // time.
        if (viewModel.appointment.mode == 0) {

            viewModel.runAppointmentFriendlyMatch(
                mOpponentIds[mSelectedOpponent],
                1,
                0,
                0,
                comment
            )
        } else {
            // With no times the tap does nothing, since there is no valid time to send.
            if (mSelectedTime > viewModel.appointment.times.lastIndex) return
            // Sends the raw time value from appointment.times, not the formatted label.
            viewModel.runAppointmentTrainingMatch(
                mOpponentIds[mSelectedOpponent],
                1,
                0,
                0,
                comment,
                viewModel.appointment.times[mSelectedTime] as Int
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val events = viewModel.events
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, and it restarts each
            // time the activity is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event -> consumeEvent(event) }
            }
        }
    }

    fun consumeEvent(event: AppointmentEvent) {
        when (event) {
            is AppointmentEvent.AppointmentFriendlyMatchResult -> onAppointmentFriendlyReceived(event.result)
            is AppointmentEvent.AppointmentTrainingMatchResult -> onAppointmentTrainingReceived(event.result)
            is AppointmentEvent.Error -> onErrorReceived(event.error)
        }
    }

    private fun onAppointmentFriendlyReceived(result: String) {
        // Pressing the dialog button closes the activity after a successful booking.
        showSimpleMessageDialog(resources.getString(R.string.confirm), result) { dialog: DialogInterface?, which: Int -> finish() }
    }

    private fun onAppointmentTrainingReceived(result: String) {
        Timber.d("onAppointmentTrainingReceived(); result = $result")
        showSimpleMessageDialog(resources.getString(R.string.confirm), result) { dialog: DialogInterface?, which: Int -> finish() }
    }
}
