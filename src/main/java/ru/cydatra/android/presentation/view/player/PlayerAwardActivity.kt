/*
 * Lets the user choose a player whose morale is below 100 and pay to raise it. When the activity
 * is created, the team's eligible players are collected into mPlayers, which setUpViews passes to
 * the list adapter together with onPlayerClick. Tapping a player opens a yes/no dialog with a seek
 * bar that sets the morale increase and shows its cost. Confirming sends the player id and the
 * increase to the view model. Its events are collected only while the activity is started and are
 * shown as error or result dialogs.
 */
package ru.cydatra.android.presentation.view.player

import android.os.Bundle
import android.widget.SeekBar
import android.widget.TableLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import kotlin.math.sqrt
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityPlayerAwardBinding
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.model.player.PlayerAwardEvent
import ru.cydatra.android.presentation.view.player.adapters.PlayerArrayAdapter
import ru.cydatra.android.presentation.viewmodel.player.PlayerAwardViewModel

@AndroidEntryPoint(BaseActivity::class)
class PlayerAwardActivity : Hilt_PlayerAwardActivity<PlayerAwardViewModel, ActivityPlayerAwardBinding>() {

    /**
     * The same list instance is handed to the adapter, so it holds exactly the players shown for
     * selection.
     */
    private val mPlayers = ArrayList<Player>()

    override fun getViewModelType(): Class<PlayerAwardViewModel> {
        return PlayerAwardViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityPlayerAwardBinding> {
        return ActivityPlayerAwardBinding::class.java
    }

    override fun getViewBinding(): ActivityPlayerAwardBinding {
        return ActivityPlayerAwardBinding.inflate(layoutInflater)
    }

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        // Only players whose morale is below the maximum can be awarded
        getTeam()?.players?.let { players ->
            for (p in players) {
                if (p.moral < 100) mPlayers.add(p)
            }
        }
    }

    override fun setUpViews() {
        binding.headerView.text = getString(R.string.player_award_title2)
        val adapter = PlayerArrayAdapter(mPlayers, 0, ::onPlayerClick)
        binding.recycler.adapter = adapter
    }

    fun onPlayerClick(player: Player) {
        val layout = layoutInflater.inflate(R.layout.moo_award_activity, null) as TableLayout
        val mTextView1 = layout.findViewById<TextView>(R.id.textView1)
        val mTextView2 = layout.findViewById<TextView>(R.id.textView2)
        val mSeekBar = layout.findViewById<SeekBar>(R.id.spinner1)
        // Progress 0..max maps to an increase of 1..100-moral, so morale can reach 100 but not
        // exceed it. For example, moral 90 gives max 9 and increases of 1 to 10.
        mSeekBar.max = 99 - player.moral
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(arg0: SeekBar) {}
            override fun onStartTrackingTouch(arg0: SeekBar) {}
            override fun onProgressChanged(arg0: SeekBar, arg1: Int, arg2: Boolean) {
                onSeekBarChanged(mTextView1, mTextView2, arg1)
            }
        })
        // The listener fires only when the progress changes, so the labels are filled once here
        // for the starting progress of 0.
        onSeekBarChanged(mTextView1, mTextView2, 0)
        showYesNoViewDialog(getString(R.string.player_award_title), layout) { _, which ->
            if (which == -1) {
                onAwardSelected(player, mSeekBar.progress + 1)
            }
        }
    }

    private fun onSeekBarChanged(mTextView1: TextView, mTextView2: TextView, progress: Int) {
        val realVal = progress + 1
        mTextView1.text = "+$realVal"
        mTextView2.text = getString(
            R.string.fm_format, AndroidUtils.decimalFormat.format(
                (40000 * realVal / sqrt(realVal.toDouble())).roundToLong()
            )
        )
    }

    fun onAwardSelected(p: Player, moral: Int) {
        viewModel.giveAward(p.id, moral)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val events = viewModel.events
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on
            // return, so events are handled only while it is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { consumeEvent(it) }
            }
        }
    }

    fun consumeEvent(event: PlayerAwardEvent) {
        when (event) {
            is PlayerAwardEvent.Error -> onErrorReceived(event.error)
            is PlayerAwardEvent.AwardResult -> onAwardResultReceived(event.result)
        }
    }

    private fun onAwardResultReceived(result: String?) {
        // The result text is shown as received, even when it is null.
        showSimpleMessageDialog(getString(R.string.player_award_title), result, null)
    }

}
