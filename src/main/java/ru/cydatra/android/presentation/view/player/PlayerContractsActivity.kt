/*
 * Lists the team's players with a prompt showing the team's overall salary, and turns a player
 * click into a contract request to the view model. The view model's events are collected only
 * while the activity is started, then routed by type. A contract result either opens
 * PlayerContractActivity with the term and salary, or, for a player already being fired, asks a
 * yes/no question whose positive answer calls fire2. The fire2 result is shown as a message, and
 * the contracts tutorial appears once, after the first layout pass.
 */
package ru.cydatra.android.presentation.view.player

import android.content.DialogInterface
import android.content.Intent
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityPlayerContractsBinding
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.model.player.PlayerContractsEvent
import ru.cydatra.android.presentation.view.player.adapters.PlayerArrayAdapter
import ru.cydatra.android.presentation.viewmodel.player.PlayerContractsViewModel
import ru.cydatra.android.tutorial.Tutorial

@AndroidEntryPoint(BaseActivity::class)
class PlayerContractsActivity :
    Hilt_PlayerContractsActivity<PlayerContractsViewModel, ActivityPlayerContractsBinding>(),
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set by onPlayerClick before showContract is called; onPlayerContractReceived dereferences it
     * with !!, so a ContractResult with no earlier click would throw.
     */
    private var mPlayer: Player? = null
    /**
     * onGlobalLayout runs on every layout pass and the listener is never removed, so this flag
     * keeps the tutorial to one showing per activity instance.
     */
    private var mTutorialShown = false

    override fun getViewModelType(): Class<PlayerContractsViewModel> {
        return PlayerContractsViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityPlayerContractsBinding> {
        return ActivityPlayerContractsBinding::class.java
    }

    override fun getViewBinding(): ActivityPlayerContractsBinding {
        return ActivityPlayerContractsBinding.inflate(layoutInflater)
    }

    override fun setUpViews() {
        binding.headerView.text = getString(R.string.contracts)
        // getTeam() must be non-null here; overallSalary is truncated to Long before
        // AndroidUtils.decimalFormat formats it into the prompt.
        binding.textTitle.text = String.format(
            getString(R.string.contracts_prompt), AndroidUtils.decimalFormat.format(
                this.getTeam()!!.overallSalary.toLong()
            )
        )
        binding.recycler.adapter = PlayerArrayAdapter(
            this.getTeam()!!.players, 6, this::onPlayerClick
        )
        // Delays the tutorial until the views have been laid out at least once.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun onPlayerClick(player: Player) {
        // remembered so the contract result can be matched to the clicked player
        mPlayer = player
        viewModel.showContract(player.id)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and starts again on each
            // return, so events are consumed only while it is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    /**
     * A null or unrecognised event reaches the else branch and is ignored.
     */
    fun consumeEvent(event: PlayerContractsEvent?) {
        when (event) {
            is PlayerContractsEvent.Error -> onErrorReceived(event.error)
            is PlayerContractsEvent.ContractResult -> onPlayerContractReceived(event.result)
            is PlayerContractsEvent.Fire2Result -> onFire2ResultReceived(event.result)

            else -> {}
        }
    }

    /**
     * result must hold at least two values: index 0 is passed as "term" and index 1 as "salary".
     */
    private fun onPlayerContractReceived(result: IntArray) {
        if (!mPlayer!!.isFiring) {
            val intent = Intent(this, PlayerContractActivity::class.java)
            intent.putExtra("player", mPlayer as Serializable?)
            intent.putExtra("term", result[0])
            intent.putExtra("salary", result[1])
            startActivity(intent)
        } else {
            showYesNoDialog(
                getString(R.string.player_fire_cancel),
                getString(R.string.player_fire_cancel_text)
            ) { dialog, button ->
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    // Uses mPlayer as it stands when the dialog is answered, so a later click on
                    // another player would change which id is sent.
                    viewModel.fire2(this.getTeam()!!, mPlayer!!.id)
                }
            }
        }
    }

    private fun onFire2ResultReceived(result:String) {
        // The result string from fire2 is shown as the dialog's message text.
        showSimpleMessageDialog(getString(R.string.player_fire), result, null)
    }

    override fun onGlobalLayout() {
        if (!mTutorialShown) {
            Tutorial.CONTRACTS.showTutorialDialog(this)
            mTutorialShown = true
        }
    }
}
