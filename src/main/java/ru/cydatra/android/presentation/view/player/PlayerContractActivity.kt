/*
 * Shows a contract offer for one player, with its term and salary, and lets the user sign it or
 * fire the player. The player, salary and term are taken from the saved state when the activity is
 * recreated, and from the launching intent otherwise. Button clicks go to the view model, and its
 * events are collected only while the activity is started. Firing takes two steps: the first
 * result opens a yes/no dialog, and only a positive answer sends the second request with the team.
 */
package ru.cydatra.android.presentation.view.player

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityPlayerContractBinding
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.model.player.PlayerContractEvent
import ru.cydatra.android.presentation.viewmodel.player.PlayerContractViewModel

@AndroidEntryPoint(BaseActivity::class)
class PlayerContractActivity : Hilt_PlayerContractActivity<PlayerContractViewModel, ActivityPlayerContractBinding>() {

    /**
     * These keys are used both for the intent extras and for the saved-state bundle, so launchers
     * must use the same names.
     */
    companion object {
        const val EXTRA_NAME_PLAYER = "player"
        const val EXTRA_NAME_SALARY = "salary"
        const val EXTRA_NAME_TERM = "term"
    }

    /**
     * Holds the values shown on screen and used by the buttons; mPlayer must be non-null once the
     * activity is created.
     */
    private var mPlayer: Player? = null
    private var mSalary = 0
    private var mTerm = 0

    override fun getViewModelType(): Class<PlayerContractViewModel> {
        return PlayerContractViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityPlayerContractBinding> {
        return ActivityPlayerContractBinding::class.java
    }

    override fun getViewBinding(): ActivityPlayerContractBinding {
        return ActivityPlayerContractBinding.inflate(layoutInflater)
    }

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // Saved state wins over the intent so that values survive recreation; a missing int reads
        // as 0.
        if (savedInstanceState != null) {
            mPlayer = savedInstanceState.getSerializable(EXTRA_NAME_PLAYER) as Player?
            mSalary = savedInstanceState.getInt(EXTRA_NAME_SALARY)
            mTerm = savedInstanceState.getInt(EXTRA_NAME_TERM)
        } else {
            mPlayer = intent.getSerializableExtra(EXTRA_NAME_PLAYER) as Player?
            mSalary = intent.getIntExtra(EXTRA_NAME_SALARY, 0)
            mTerm = intent.getIntExtra(EXTRA_NAME_TERM, 0)
        }

        // This throws if no player was passed in.
        binding.headerView.text = getString(R.string.format_player_contract, mPlayer!!.name)
        binding.textView1.text = mTerm.toString()
        binding.textView2.text = mSalary.toString()

        // The lambdas read the fields when clicked, not when the listeners are attached.
        binding.button1.setOnClickListener { viewModel.signContract(mPlayer!!.id, mTerm, mSalary) }
        binding.button2.setOnClickListener { viewModel.fire(mPlayer!!.id) }
    }

    /**
     * These are the same keys restored in onCydatraActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(EXTRA_NAME_PLAYER, mPlayer)
        outState.putInt(EXTRA_NAME_SALARY, mSalary)
        outState.putInt(EXTRA_NAME_TERM, mTerm)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and starts again on
            // each return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    consumeEvent(it)
                }
            }
        }
    }

    internal fun consumeEvent(event: PlayerContractEvent) {
        when(event) {
            is PlayerContractEvent.Error -> onErrorReceived(event.error)
            is PlayerContractEvent.SignResult -> onSignResultReceived(event.result)
            is PlayerContractEvent.FireResult -> onFireResultReceived(event.result)
            is PlayerContractEvent.Fire2Result -> onFire2ResultReceived(event.result)
        }
    }

    private fun onSignResultReceived(result: String) {
        showSimpleMessageDialog(getString(R.string.contract_contract_confitions), result, null)
    }

    private fun onFireResultReceived(result: String) {
        // The prompt puts the request text on its first line, then the result with the
        // confirmation question right after it; trimIndent removes the shared indentation.
        val promt = """
            ${getString(R.string.player_fire_request)}
            $result${getString(R.string.player_fire_are_you_sure)}
            """.trimIndent()
        showYesNoDialog(getString(R.string.player_fire), promt) { _, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // When getTeam() returns null, the confirmation sends nothing.
                getTeam()?.let {
                    viewModel.fire2(it, mPlayer!!.id)
                }
            }
        }
    }

    /**
     * This reports the outcome of the confirmed firing.
     */
    private fun onFire2ResultReceived(result: String) {
        showSimpleMessageDialog(getString(R.string.player_fire), result, null)
    }
}
