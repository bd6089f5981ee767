/*
 * Shows a paged list of player ads and turns view model events into navigation. Tapping an ad asks
 * the view model to load that player, and pressing the button asks it to load transfers. The
 * answers come back later through the event flow, which consumeEvent routes: a loaded player opens
 * PlayerActivity and a transfer list opens TransferListActivity, both with a fade. Ad pages arrive
 * on a separate paging flow that feeds the adapter, so setUpViews must create the adapter before
 * any page is collected.
 */
package ru.cydatra.android.presentation.view.player.transfers

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.MoonTransferFragmentBinding
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.PlayerAd
import ru.cydatra.android.model.player.transfers.Sort
import ru.cydatra.android.model.player.transfers.Status
import ru.cydatra.android.presentation.model.player.transfers.PlayerMarketEvent
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.adapters.PlayerAdAdapter
import ru.cydatra.android.presentation.viewmodel.player.transfers.PlayerMarketViewModel
import ru.cydatra.android.utils.animatePress
import ru.cydatra.android.utils.setFadeInAnimator
import ru.cydatra.android.utils.startActivityWithFade

@AndroidEntryPoint(BaseFragment::class)
class PlayerMarketFragment : Hilt_PlayerMarketFragment<PlayerMarketViewModel, MoonTransferFragmentBinding>() {

    override fun getViewModelType() = PlayerMarketViewModel::class.java
    override fun getViewBindingType() = MoonTransferFragmentBinding::class.java
    override fun getViewBinding() = MoonTransferFragmentBinding.inflate(layoutInflater)

    /**
     * Assigned in setUpViews. Reading it before then throws, so paging data must not be delivered
     * earlier.
     */
    private lateinit var adapter: PlayerAdAdapter

    override fun setUpViews(view: View) {
        // Only the ad's playerId is passed on. The loaded Player returns later as a PlayerResult
        // event, not as a return value.
        adapter = PlayerAdAdapter { ad ->
            viewModel.loadPlayer(ad.playerId)
        }
        binding.recycler.adapter = adapter
        binding.recycler.setFadeInAnimator()

        binding.button1.setOnClickListener { it.animatePress {
            // Requests transfers with the first entry of Status, the first entry of Sort, and 0.
            // The result arrives later as a PlayerTransfersResult event.
            viewModel.loadTransfers(Status.entries[0], Sort.entries[0], 0)
        } }

    }

    override fun observeViewModel() {
        super.observeViewModel()

        // События собираются только пока фрагмент в состоянии STARTED
        lifecycleScope.launch {
            // On each stop, the block is cancelled and the collection ends. It starts collecting
            // again when the fragment returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    consumeEvent(it)
                }
            }
        }

        viewModel.playerAds.collectPaging {
            // Each new PagingData emitted by the flow replaces the one the adapter held before.
            adapter.submitData(it)
        }
    }

    /**
     * Each event subtype goes to exactly one handler. Error handling is passed on to
     * onErrorReceived.
     */
    internal fun consumeEvent(event: PlayerMarketEvent) {
        when(event) {
            is PlayerMarketEvent.PlayerResult -> onPlayerResultReceived(event.player)
            is PlayerMarketEvent.Error -> onErrorReceived(event.error)
            is PlayerMarketEvent.PlayerTransfersResult -> onPlayerTransfersResultReceived(event.players)
            is PlayerMarketEvent.AdsResult -> onAdsResultReceived(event.ads)
        }
    }

    private fun onAdsResultReceived(ads: List<PlayerAd>) {
    }

    private fun onPlayerResultReceived(player: Player) {
        val intent = Intent(context, PlayerActivity::class.java)
        // Passing the Player object as an extra requires it to be Parcelable or Serializable.
        intent.putExtra("player", player)
        // The activity is null while the fragment is detached, and in that case nothing is opened.
        activity?.startActivityWithFade(intent)
    }

    private fun onPlayerTransfersResultReceived(players: List<Player>) {
        val intent = Intent(activity, TransferListActivity::class.java)
        // The list is wrapped in an ArrayList, which is Serializable, so it matches a putExtra
        // overload. A plain List has no such overload.
        intent.putExtra(TransferListActivity.DATA_KEY_PLAYERS, ArrayList(players))
        activity?.startActivityWithFade(intent)
    }
}
