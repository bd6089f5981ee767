/*
 * Shows a buy form for one Shop, taken from the launching intent or from saved state, where two
 * seek bars set a quantity and a price. On button click, both values are read from the bars and
 * passed to the view model's buy call. View model events are collected only while the activity is
 * started, and errors go to the base error handler.
 */
package ru.cydatra.android.presentation.view.structure.shop

import android.os.Bundle
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityShopBinding
import ru.cydatra.android.model.structure.shop.Shop
import ru.cydatra.android.presentation.model.structure.shop.ShopEvent
import ru.cydatra.android.presentation.viewmodel.structure.shop.ShopViewModel

@AndroidEntryPoint(BaseActivity::class)
class ShopActivity : Hilt_ShopActivity<ShopViewModel, ActivityShopBinding>() {

    companion object {
        /**
         * The same key is used for the intent extra and for the saved-state bundle.
         */
        val EXTRA_SHOP: String = ShopActivity::class.java.canonicalName + ".EXTRA_SHOP"
    }

    override fun getViewModelType(): Class<ShopViewModel> {
        return ShopViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityShopBinding> {
        return ActivityShopBinding::class.java
    }

    override fun getViewBinding(): ActivityShopBinding {
        return ActivityShopBinding.inflate(layoutInflater)
    }

    private var mShop: Shop? = null
    /**
     * The lowest price offered: the shop cost plus ten percent, truncated to an integer.
     */
    private var baseCost = 0

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        // Saved state wins over the intent, so a recreated activity reads back the Shop stored in
        // onSaveInstanceState; if neither holds a Shop, the !! below throws.
        mShop =
            if (savedInstanceState != null) {
                savedInstanceState.getSerializable(EXTRA_SHOP) as Shop?
            } else {
                intent.getSerializableExtra(
                    EXTRA_SHOP
                ) as Shop?
            }
        // For example, cost 50 gives 55.0, so 55; cost 7 gives 7.7, so 7.
        baseCost = (mShop!!.cost * 1.1f).toInt()
        binding.textView1.text = mShop!!.amount.toString()
        binding.textView2.text = mShop!!.cost.toString()
        binding.textView3.text = "1"
        binding.textView4.text = baseCost.toString()
        // With the +1 offset below, quantity runs from 1 to 100.
        binding.seekBar1.max = 99
        binding.seekBar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.textView3.text = (progress + 1).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // The price runs from baseCost up to ten times the cost; for cost 50, max is 445, so
        // prices run 55 to 500.
        binding.seekBar2.max = mShop!!.cost * 10 - baseCost
        binding.seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.textView4.text = (baseCost + progress).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.headerView.text = getString(R.string.shop_management)
        // Applies the same offsets as the labels, so the values sent match the values shown.
        binding.button1.setOnClickListener {
            viewModel.buy(
                binding.seekBar1.progress + 1,
                baseCost + binding.seekBar2.progress
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_SHOP, mShop)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.events.let {
            lifecycleScope.launch {
                // Collection stops when the activity stops and starts again on start.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    it.collect { event -> consumeEvent(event) }
                }
            }
        }
    }

    private fun consumeEvent(event: ShopEvent) {
        when (event) {
            is ShopEvent.Error -> onErrorReceived(event.error)
        }
    }
}
