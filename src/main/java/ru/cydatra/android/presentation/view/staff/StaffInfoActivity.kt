/*
 * Displays one staff member held by the view model, then, depending on its mode flags and the
 * member's post, wires the shared button to hire them, pick an injured player for a doctor, or
 * edit and save scout search settings. User actions go to the view model, and its replies arrive
 * as StaffInfoEvent values on the events flow, which observeViewModel collects and consumeEvent
 * routes to message dialogs. The doctor path also leaves the screen for PlayerSelectActivity and
 * resumes in onActivityResult. The three scout index fields are shared between the spinner
 * dialogs, which change them, and the save button, which reads them.
 */
package ru.cydatra.android.presentation.view.staff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.MoonStaffInfoBinding
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.staff.Post
import ru.cydatra.android.presentation.model.staff.StaffInfoEvent
import ru.cydatra.android.presentation.view.player.PlayerSelectActivity
import ru.cydatra.android.presentation.viewmodel.staff.StaffInfoViewModel
import ru.cydatra.android.views.RangeSeekBar

@AndroidEntryPoint(BaseActivity::class)
class StaffInfoActivity : Hilt_StaffInfoActivity<StaffInfoViewModel, MoonStaffInfoBinding>() {

    companion object {
        const val DATA_KEY_STAFF = "DATA_KEY_STAFF"
        const val DATA_KEY_MANAGE = "DATA_KEY_MANAGE"
        const val DATA_KEY_HIRE = "DATA_KEY_HIRE"

        /**
         * Matched in onActivityResult to recognise the reply from the player picker started in the
         * doctor branch.
         */
        private const val REQUEST_CODE_SELECT_PLAYER_DOCTOR = 2
    }

    override fun getViewModelType(): Class<StaffInfoViewModel> = StaffInfoViewModel::class.java
    override fun getViewBindingType(): Class<MoonStaffInfoBinding> = MoonStaffInfoBinding::class.java
    override fun getViewBinding(): MoonStaffInfoBinding = MoonStaffInfoBinding.inflate(layoutInflater)

    /**
     * Each indexes its own string array (regions, positions, real levels), starts at the first
     * entry and is changed only by the scout spinner dialogs.
     */
    private var scoutIndex1 = 0
    private var scoutIndex2 = 0
    private var scoutIndex3 = 0

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        val vm = viewModel

        binding.headerView.text = vm.staff.name

        binding.textView1.setText(ObjectResourceMapper.getString(vm.staff.post))
        binding.textView2.setText(ObjectResourceMapper.getString(vm.staff.country))
        binding.textView3.text = vm.staff.level.toString()
        // The salary goes through AndroidUtils.decimalFormat, and a dollar sign is appended after
        // the formatted number.
        binding.textView4.text =
            AndroidUtils.decimalFormat.format(vm.staff.salary) + "$"
        binding.textView5.text = getString(R.string.injury_term, vm.staff.contract)
        binding.textView6.text = getString(R.string.format_age, vm.staff.age)

        // A null skills map adds no rows; otherwise every entry adds one row to tableLayout1 with
        // the key as a label and the value beside it.
        vm.staff.skills?.let {
            for ((key, value) in it) {
                val tableRow = TableRow(this)
                tableRow.gravity = Gravity.CENTER_HORIZONTAL

                val textViewPlayer = TextView(this)
                textViewPlayer.text = "$key:"
                val tableRowParams = TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT
                )
                // This right margin on the label is the only gap between the label and value
                // columns.
                tableRowParams.rightMargin =
                    resources.getDimensionPixelSize(R.dimen.table_row_margin)
                tableRow.addView(textViewPlayer, tableRowParams)

                val textViewValue = TextView(this)
                textViewValue.text = value.toString()
                tableRow.addView(textViewValue)

                binding.tableLayout1.addView(tableRow)
            }
        }

        if (vm.isHireMode) {
            binding.button1.setOnClickListener {
                // An empty or non-numeric field throws NumberFormatException, which is swallowed,
                // so the click does nothing and shows no message.
                try {
                    val prise = binding.editText1.text.toString().toInt()
                    val turn = binding.editText2.text.toString().toInt()

                    // Both numbers must be positive; for example price 500 with turn 0 sends
                    // nothing.
                    if (prise > 0 && turn > 0) {
                        viewModel.hireStaff(prise, turn)
                    }
                } catch (ignore: NumberFormatException) {
                }
            }
        } else {
            // linearLayout1 is shown only in hire mode.
            binding.linearLayout1.visibility = View.GONE
            if (vm.isManagementMode && vm.staff.post === Post.DOCTOR) {
                binding.button1.setText(R.string.select_player_to_heal)
                binding.button1.setOnClickListener {
                    val injuredPlayers = ArrayList<Player>()

                    // getTeam() must not be null here, because !! throws otherwise. Any nonzero
                    // stat_travm counts as injured.
                    for (p in getTeam()!!.players) {
                        if (p.stat_travm != 0) {
                            injuredPlayers.add(p)
                        }
                    }

                    if (injuredPlayers.size == 0) {
                        showSimpleMessageDialog(
                            R.string.doctor,
                            R.string.you_havent_any_injured_players,
                            null
                        )
                    } else {
                        val intent =
                            Intent(this@StaffInfoActivity, PlayerSelectActivity::class.java)
                        // The picker gets the list under the "players" key and must return the
                        // chosen Player under "player", which onActivityResult reads.
                        intent.putExtra("players", injuredPlayers as Serializable)
                        startActivityForResult(intent, REQUEST_CODE_SELECT_PLAYER_DOCTOR)
                    }
                }
            } else if (vm.isManagementMode && vm.staff.post === Post.SCOUT) {
                // This branch reuses textView2 to textView4, so the country, level and salary set
                // above are overwritten with the current scout choices.
                binding.tableLayout3.visibility = View.VISIBLE

                val layout = binding.frameLayout1
                val mTextView = binding.textView7
                // The label starts at 16 to 35 so that it matches the range seek bar's bounds
                // before the user first moves it.
                updateAgesText(mTextView, 16, 35)

                val mRangeSeekBar = RangeSeekBar(16, 35, this)
                mRangeSeekBar.setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
                    updateAgesText(mTextView, minValue, maxValue)
                }

                val scoutRegions = resources.getStringArray(R.array.scout_regions)
                val scoutPositions = resources.getStringArray(R.array.scout_positions)
                val scoutRealLevels = resources.getStringArray(R.array.scout_real_level)

                binding.textView2.text = scoutRegions[scoutIndex1]
                binding.textView3.text = scoutPositions[scoutIndex2]
                binding.textView4.text = scoutRealLevels[scoutIndex3]

                binding.tableRow2.setOnClickListener {
                    showSpinnerDialog(
                        scoutRegions, scoutIndex1
                    ) { v, parent, position, id ->
                        scoutIndex1 = position
                        binding.textView2.text = scoutRegions[scoutIndex1]
                    }
                }
                binding.tableRow3.setOnClickListener {
                    showSpinnerDialog(
                        scoutPositions, scoutIndex2
                    )
                    { v, parent, position, i ->
                        scoutIndex2 = position
                        binding.textView3.text = scoutPositions[scoutIndex2]
                    }
                }

                binding.tableRow4.setOnClickListener {
                    showSpinnerDialog(
                        scoutRealLevels, scoutIndex3
                    )
                    { v, parent, position, id ->
                        scoutIndex3 = position
                        binding.textView4.text = scoutRealLevels[scoutIndex3]
                    }
                }

                // The seek bar is created in code and only enters the layout here, inside
                // frameLayout1.
                layout.addView(mRangeSeekBar)

                binding.button1.setText(R.string.save)
                binding.button1.setOnClickListener {
                    val positions = resources.getStringArray(R.array.scout_positions)
                    var position = positions[scoutIndex2]
                    // The first position entry is replaced by the literal "all" instead of its
                    // display text. Other positions are sent as their array strings.
                    if (scoutIndex2 == 0) { position = "all" }

                    // The region is sent one-based and the real level zero-based. For example,
                    // scoutIndex1 = 2 sends region 3, and scoutIndex3 = 2 sends 2.
                    viewModel.updateScoutSettings(
                        mRangeSeekBar.selectedMinValue.toInt(),
                        mRangeSeekBar.selectedMaxValue.toInt(),
                        scoutIndex1 + 1,
                        position,
                        scoutIndex3
                    )
                }

            } else {
                // Outside hire mode, only a doctor or a scout in management mode keeps the button.
                binding.button1.visibility = View.GONE
            }
        }
    }

    /**
     * Called once with the seek bar's bounds and then from its change listener on every move.
     */
    private fun updateAgesText(mTextView1: TextView, minValue: Int, maxValue: Int) {
        mTextView1.text = "От $minValue до $maxValue"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick or a result with no data leaves the screen unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_SELECT_PLAYER_DOCTOR -> {
                // The cast assumes the picker returned a Player under "player"; any other value
                // makes the cast throw.
                val p = data.getSerializableExtra("player") as Player
                viewModel.sendPlayerToDoctor(p.id)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Collection runs only while the activity is at least STARTED, and it restarts each time the
     * activity returns to that state.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    consumeEvent(event)
                }
            }
        }
    }

    /**
     * As an expression with no else branch, this when compiles only if every StaffInfoEvent
     * subtype is covered, so a new event type needs a branch here.
     */
    private fun consumeEvent(event: StaffInfoEvent) = when (event) {
        is StaffInfoEvent.UpdateScoutResult -> onScoutResultReceived(event.result)
        is StaffInfoEvent.Error -> onErrorReceived(event.error)
        is StaffInfoEvent.SendPlayerResult -> onSendPlayerResultReceived(event.result)
        is StaffInfoEvent.HireStaffResult -> onHireStaffResultReceived(event.result)
    }

    /**
     * The scout, send-player and hire results all appear in the same kind of dialog, titled with
     * R.string.staff_sign, and the result string is the message.
     */
    private fun onScoutResultReceived(result: String) {
        showSimpleMessageDialog(getString(R.string.staff_sign), result, null)
    }

    private fun onSendPlayerResultReceived(result: String) {
        showSimpleMessageDialog(getString(R.string.staff_sign), result, null)
    }

    private fun onHireStaffResultReceived(result: String) {
        showSimpleMessageDialog(getString(R.string.staff_sign), result, null)
    }
}
