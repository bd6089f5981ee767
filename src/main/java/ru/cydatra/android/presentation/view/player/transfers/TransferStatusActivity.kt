/*
 * Shows a player's transfer status and lets the user place an offer on him. onCreate restores a
 * Player and TransferInfo from the saved state or, on first launch, from the intent. setUpViews
 * then builds the status button, the money labels and a seek bar whose progress is the offered
 * amount. updateCost recalculates the tax breakdown whenever the bar moves. The offer button sends
 * the player id, the typed text and the bar progress to the view model, and observeViewModel turns
 * its events into dialogs while the activity is started.
 */
package ru.cydatra.android.presentation.view.player.transfers

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.MoonTransferInfoActivityBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.TransferInfo
import ru.cydatra.android.presentation.model.player.transfers.TransferStatusEvent
import ru.cydatra.android.presentation.viewmodel.player.transfers.TransferStatusViewModel

@AndroidEntryPoint(BaseActivity::class)
class TransferStatusActivity : Hilt_TransferStatusActivity<TransferStatusViewModel, MoonTransferInfoActivityBinding>() {

    override fun getViewModelType() = TransferStatusViewModel::class.java

    override fun getViewBindingType() = MoonTransferInfoActivityBinding::class.java

    override fun getViewBinding(): MoonTransferInfoActivityBinding =
        MoonTransferInfoActivityBinding.inflate(layoutInflater)

    /**
     * Both fields are read with !! in setUpViews and updateCost, so the launching intent must
     * supply them.
     */
    private var mPlayer: Player? = null

    private var mTransferInfo: TransferInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent, so after recreation the values come from
        // onSaveInstanceState and not from the original extras.
        if (savedInstanceState != null) {
            mPlayer = savedInstanceState.getSerializable(EXTRA_PLAYER) as Player?
            mTransferInfo = savedInstanceState.getSerializable(EXTRA_TRANSFER_INFO) as TransferInfo?
        } else {
            mPlayer = intent.getSerializableExtra(EXTRA_PLAYER) as Player?
            mTransferInfo = intent.getSerializableExtra(EXTRA_TRANSFER_INFO) as TransferInfo?
        }
        // The fields are assigned before super.onCreate so they are already set for anything the
        // base class runs during creation.
        super.onCreate(savedInstanceState)
    }

    override fun setUpViews() {
        val player = mPlayer!!
        binding.headerView.text = getString(R.string.transfer_status) + " " + player.name

        binding.teamView1.team = player.team

        binding.position.text = player.position.toString()

        binding.title.text = getString(ObjectResourceMapper.getString(player.country)).uppercase(Locale.getDefault())

        // Each of the five known stat_transf values sets the button label and a dialog with the
        // matching comment. Any other value leaves the button as laid out and gives it no click
        // listener.
        if (player.stat_transf == -1) {
            binding.button1.setText(R.string.transfer_player_status_not_available)
            binding.button1.setOnClickListener {
                showSimpleMessageDialog(
                    R.string.transfer_player_status_not_available,
                    R.string.transfer_player_status_not_available_comment,
                    null
                )
            }
        } else if (player.stat_transf == 0) {
            binding.button1.setText(R.string.transfer_player_status_neutral)
            binding.button1.setOnClickListener {
                showSimpleMessageDialog(
                    R.string.transfer_player_status_neutral,
                    R.string.transfer_player_status_neutral_comment,
                    null
                )
            }
        } else if (player.stat_transf == 2) {
            binding.button1.setText(R.string.transfer_player_status_available)
            binding.button1.setOnClickListener {
                showSimpleMessageDialog(
                    R.string.transfer_player_status_available,
                    R.string.transfer_player_status_available_comment,
                    null
                )
            }
        } else if (player.stat_transf == 3) {
            binding.button1.setText(R.string.transfer_player_status_open_auction)
            binding.button1.setOnClickListener {
                showSimpleMessageDialog(
                    R.string.transfer_player_status_open_auction,
                    R.string.transfer_player_status_open_auction_comment,
                    null
                )
            }
        } else if (player.stat_transf == 1) {
            binding.button1.setText(R.string.transfer_player_status_private_auction)
            binding.button1.setOnClickListener {
                showSimpleMessageDialog(
                    R.string.transfer_player_status_private_auction,
                    R.string.transfer_player_status_private_auction_comment,
                    null
                )
            }
        }

        // The offered amount is the seek bar progress. The edit text content is sent unparsed as
        // the second argument.
        binding.button2.setOnClickListener {
            viewModel.sendOffer(player.id, binding.editText1.text.toString(), binding.seekBar1.progress)
        }

        run {
            ImageLoader.get().load(ObjectResourceMapper.getDrawable(mPlayer!!.country)).into(binding.listImage)
        }

        // The offer controls are hidden when there is no team, when the team already has this
        // player, or when the status is -1. The else branch can therefore assert getTeam() with
        // !!.
        if (getTeam() == null || getTeam()!!.hasPlayer(player.id) || player.stat_transf == -1) {
            binding.tableLayout1.visibility = View.GONE
            binding.button2.visibility = View.GONE
        } else {
            binding.textView2.text = String.format(getString(R.string.team_money_format), AndroidUtils.decimalFormat.format(getTeam()!!.money))
            // A null manager money is shown as 0, but getManager() itself is asserted non-null.
            binding.textView3.text = String.format(getString(R.string.manager_money_format), AndroidUtils.decimalFormat.format(getManager()!!.money?.toInt() ?: 0))

            // Only onProgressChanged does work. It also fires for changes made in code, so the
            // cost text follows every progress change.
            binding.seekBar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    updateCost(progress)
                }
            })

            // transferTax is a percent and CYDATRA_TAX a fraction. With transferTax 10 the rate is
            // 0.05 + 0.10 = 0.15. A private auction (status 1) uses 0.05 alone.
            val taxPercentage: Double = if (player.stat_transf == 1) {
                CYDATRA_TAX // Private auction only Cydatra tax
            } else {
                CYDATRA_TAX + mTransferInfo!!.transferTax / 100.0
            }

            // The maximum is team money reduced by the tax rate. With money 100000 and rate 0.15
            // the max is 85000, which at full tax totals 97750.
            binding.seekBar1.max = (getTeam()!!.money * (1 - taxPercentage)).toInt()

            binding.seekBar1.progress = 0
            // Arrow keys move the offer by 1000 per step.
            binding.seekBar1.keyProgressIncrement = 1000

            // Assigning 0 when the progress is already 0 triggers no change callback, so the
            // breakdown text is filled here explicitly.
            updateCost(0)
        }
    }

    /**
     * Collection is cancelled when the activity drops below STARTED and relaunched when it
     * returns, so event dialogs are only shown while the activity is at least started.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        val eventFlow = viewModel.events
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventFlow.collect { consumeEvent(it) }
            }
        }
    }

    /**
     * A null event or any other event type is ignored.
     */
    fun consumeEvent(event: TransferStatusEvent?) {
        when (event) {
            is TransferStatusEvent.Error -> onErrorReceived(event.error)
            is TransferStatusEvent.OfferResult -> onOfferResultReceived(event.result)
            else -> {}
        }
    }

    /**
     * The result text is shown verbatim as the message under the send_stake title.
     */
    private fun onOfferResultReceived(result: String) {
        showSimpleMessageDialog(getString(R.string.send_stake), result, null)
    }

    private fun updateCost(cost: Int) {
        // With cost 10000 and transferTax 10, the Cydatra tax is 500 and the transfer tax is 1000.
        // The non-private total is then 11500.
        val cydatraTaxValue = (cost * CYDATRA_TAX).toInt()
        // This is computed for every status, so mTransferInfo must be non-null even for a private
        // auction. Both tax values truncate toward zero, so a cost of 19 gives a Cydatra tax of 0.
        val transferTaxValue = (cost * mTransferInfo!!.transferTax / 100.0).toInt()
        val text: String

        val player = mPlayer!!
        // A private auction shows only the Cydatra tax, and the total is cost + cydatraTaxValue.
        if (player.stat_transf == 1) { // "Закрытый аукцион"
            text = String.format(
                getString(R.string.transfer_calc_private),
                AndroidUtils.decimalFormat.format(cost),
                AndroidUtils.decimalFormat.format(cydatraTaxValue),
                AndroidUtils.decimalFormat.format(cost + cydatraTaxValue)
            )
        } else {
            // This format takes five values in order: cost, Cydatra tax, the transfer tax rate
            // itself, the transfer tax amount and the total.
            text = String.format(
                getString(R.string.transfer_calc),
                AndroidUtils.decimalFormat.format(cost),
                AndroidUtils.decimalFormat.format(cydatraTaxValue),
                AndroidUtils.decimalFormat.format(mTransferInfo!!.transferTax),
                AndroidUtils.decimalFormat.format(transferTaxValue),
                AndroidUtils.decimalFormat.format(cost + cydatraTaxValue + transferTaxValue)
            )
        }
        binding.textCount.text = text
    }

    /**
     * The same keys as the intent extras are used, so onCreate reads either source under one set
     * of names.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_PLAYER, mPlayer)
        outState.putSerializable(EXTRA_TRANSFER_INFO, mTransferInfo)
    }

    companion object {
        /**
         * Prefixing the key with the canonical class name keeps it distinct from extras defined
         * elsewhere.
         */
        val EXTRA_PLAYER = TransferStatusActivity::class.java.canonicalName + ".EXTRA_PLAYER"

        val EXTRA_TRANSFER_INFO = TransferStatusActivity::class.java.canonicalName + ".EXTRA_TRANSFER_INFO"

        private val CYDATRA_TAX = 0.05
    }
}
