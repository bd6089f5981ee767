/*
 * Shows a player's morale, club balance and bonus options, and lets the user pay for a morale
 * bonus after confirming it in a dialog. The view model drives the screen through two flows that
 * are collected only while the activity is started. Each moraleInfo value redraws the whole
 * layout, and each event triggers a one-off reaction: a toast, the confirmation dialog, the error
 * state or navigation to the player. Tapping an option only asks the view model for payment, and
 * payBonus is called from the dialog's positive button alone. Retry and player-name taps are
 * passed straight to the view model.
 */
package ru.cydatra.android.presentation.view.player

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityMoraleBonusBinding
import ru.cydatra.android.model.player.morale.MoraleBonusOption
import ru.cydatra.android.model.player.morale.MoraleBonusResult
import ru.cydatra.android.model.player.morale.PlayerMoraleInfo
import ru.cydatra.android.presentation.model.player.MoraleBonusEvent
import ru.cydatra.android.presentation.view.player.adapters.MoraleBonusOptionAdapter
import ru.cydatra.android.presentation.viewmodel.player.MoraleBonusViewModel
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber

/**
 * Activity for paying player morale bonus.
 */
@AndroidEntryPoint(BaseActivity::class)
class MoraleBonusActivity : Hilt_MoraleBonusActivity<MoraleBonusViewModel, ActivityMoraleBonusBinding>() {

    companion object {

        /**
         * Holds the same text as the extra key written in navigateToPlayer when PlayerActivity is
         * opened.
         */
        const val DATA_KEY_PLAYER_ID = "player_id"
        const val TAG = "MoraleBonusActivity"
    }

    /**
     * Assigned in setupRecyclerView and read by updateUI, so a moraleInfo value handled before
     * setUpViews has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MoraleBonusOptionAdapter

    override fun getViewModelType(): Class<MoraleBonusViewModel> = MoraleBonusViewModel::class.java
    override fun getViewBindingType(): Class<ActivityMoraleBonusBinding> =
        ActivityMoraleBonusBinding::class.java

    override fun getViewBinding() = ActivityMoraleBonusBinding.inflate(layoutInflater)

    override fun setUpViews() {
        setupHeader()
        setupRecyclerView()
        setupRetryButton()
        setupPlayerNameClick()
    }

    private fun setupHeader() {
        binding.headerView.setText(getString(R.string.morale_bonus_title))
        binding.headerView.isBackEnabled = true
    }

    private fun setupRecyclerView() {
        // A tap on an option does not pay; requestPayment is expected to answer with a
        // ShowPaymentConfirmation event, which opens the dialog that finally pays.
        adapter = MoraleBonusOptionAdapter { option ->
            viewModel.requestPayment(option)
        }
        binding.recyclerViewOptions.apply {
            layoutManager = LinearLayoutManager(this@MoraleBonusActivity)
            // The qualified this is required because inside apply a bare adapter resolves to the
            // RecyclerView's own adapter property.
            adapter = this@MoraleBonusActivity.adapter
        }
    }

    private fun setupRetryButton() {
        binding.retryButton.setOnClickListener {
            viewModel.retry()
        }
    }

    private fun setupPlayerNameClick() {
        binding.tvPlayerName.setOnClickListener {
            viewModel.onPlayerClicked()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each flow gets its own launch because collect suspends until cancelled, so a second
        // collect placed after the first would never start; repeatOnLifecycle cancels both below
        // STARTED and restarts them on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    handleEvent(event)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null value is skipped, so the screen keeps whatever it showed last until real
                // info arrives.
                viewModel.moraleInfo.collect { info ->
                    info?.let { updateUI(it) }
                }
            }
        }
    }

    private fun updateUI(info: PlayerMoraleInfo) {
        // Update player info
        binding.tvPlayerName.text = info.playerName
        binding.tvCurrentMorale.text = getString(
            R.string.current_morale_format,
            info.currentMorale
        )
        binding.tvMoraleToMax.text = getString(
            R.string.morale_to_max_format,
            info.moraleToMax
        )
        binding.tvClubBalance.text = getString(
            R.string.club_balance_format,
            info.clubBalance
        )

        // Update progress bar
        binding.progressMorale.progress = info.currentMorale
        // Uses the same MAX_MORALE bound that the warning branch below compares against.
        binding.progressMorale.max = MoraleBonusResult.MAX_MORALE

        // Update options list
        adapter.submitList(info.availableOptions)
        // The affordable subset is passed separately from the full list, so options costing more
        // than the balance are still listed.
        adapter.setAffordableOptions(info.affordableOptions)

        // Show warning if no bonus available
        if (!info.canGiveBonus) {
            binding.tvWarning.visibility = View.VISIBLE
            // Picks the reason for the warning: morale at or above MAX_MORALE shows the
            // max-reached text; any other case where no bonus can be given is reported as lack of
            // funds.
            if (info.currentMorale >= MoraleBonusResult.MAX_MORALE) {
                binding.tvWarning.text = getString(R.string.max_morale_reached)
            } else {
                binding.tvWarning.text = getString(R.string.insufficient_funds_for_any_bonus)
            }
        } else {
            binding.tvWarning.visibility = View.GONE
        }

        // showContent also hides errorView, so a fresh info value after retry clears a previous
        // error state.
        showContent()
    }

    private fun handleEvent(event: MoraleBonusEvent) {
        Timber.d("MoraleBonusActivity: handleEvent: $event")

        when (event) {
            is MoraleBonusEvent.MoraleInfoLoaded -> {
                // This event only toggles visibility; the data itself arrives through moraleInfo.
                showContent()
            }

            is MoraleBonusEvent.BonusPaid -> {
                // The success toast reads actualMoraleBoost and newMorale from the payment result.
                Toast.makeText(
                    this,
                    getString(
                        R.string.bonus_paid_success,
                        event.result.playerName,
                        event.result.actualMoraleBoost,
                        event.result.newMorale
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }

            is MoraleBonusEvent.Error -> {
                // An exception without a message falls back to the generic unknown-error text.
                showErrorState(event.error.message ?: getString(R.string.error_unknown))
            }

            is MoraleBonusEvent.InsufficientFunds -> {
                Toast.makeText(
                    this,
                    getString(
                        R.string.insufficient_funds_message,
                        event.requiredAmount,
                        event.availableBalance
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }

            is MoraleBonusEvent.MaxMoraleReached -> {
                Toast.makeText(
                    this,
                    getString(R.string.max_morale_message, event.playerName),
                    Toast.LENGTH_LONG
                ).show()
            }

            is MoraleBonusEvent.ShowPaymentConfirmation -> {
                showPaymentConfirmationDialog(
                    event.playerId,
                    event.playerName,
                    event.bonusOption
                )
            }

            is MoraleBonusEvent.NavigateToPlayer -> {
                navigateToPlayer(event.playerId)
            }
        }
    }

    private fun showContent() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
    }

    /**
     * Hides the content while the error is shown; retryButton inside errorView lets the user ask
     * for a reload.
     */
    private fun showErrorState(message: String) {
        binding.contentLayout.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.errorText.text = message
    }

    private fun showPaymentConfirmationDialog(
        playerId: Int,
        playerName: String,
        option: MoraleBonusOption
    ) {
        // Cancel has no listener and only dismisses the dialog, so nothing is paid unless the
        // positive button is pressed.
        AlertDialog.Builder(this)
            .setTitle(R.string.confirm_payment)
            .setMessage(
                getString(
                    R.string.confirm_payment_message,
                    option.formattedCost,
                    option.moraleBoost
                )
            )
            .setPositiveButton(R.string.pay) { _, _ ->
                viewModel.payBonus(option)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun navigateToPlayer(playerId: Int) {
        // Passes the player id under the "player_id" extra key to PlayerActivity.
        val intent = Intent(this, PlayerActivity::class.java).apply {
            putExtra("player_id", playerId)
        }
        startActivityWithFade(intent)
    }
}
