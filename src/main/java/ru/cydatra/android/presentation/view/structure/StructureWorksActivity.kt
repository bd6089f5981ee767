/*
 * Shows the repair and upgrade options for one structure and sends the chosen action to the view
 * model. onCydatraActivityCreated reads the Structure and an upgrade time/cost array, either from
 * the launching intent or, after recreation, from saved state. It then sets up the header, a seek
 * bar for the repair level, and two tabs that switch between the repair table and the upgrade
 * table. The structure's damage and level decide which tabs stay usable. Results come back as view
 * model events and appear in message dialogs, and onSaveInstanceState writes both inputs back
 * under the same keys.
 */
package ru.cydatra.android.presentation.view.structure

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.MoonStructureWorksBinding
import ru.cydatra.android.model.structure.Structure
import ru.cydatra.android.model.structure.StructureTypes
import ru.cydatra.android.presentation.model.structure.StructureWorksEvent
import ru.cydatra.android.presentation.viewmodel.structure.StructureWorksViewModel

@AndroidEntryPoint(BaseActivity::class)
class StructureWorksActivity :
    Hilt_StructureWorksActivity<StructureWorksViewModel, MoonStructureWorksBinding>() {

    /**
     * Set only in onCydatraActivityCreated and force-unwrapped everywhere after, so the activity
     * needs a structure extra to start.
     */
    private var mStructure: Structure? = null

    /**
     * Only indexes 0 and 1 are read (shown in textView6 and textView5). When null, the repair tab
     * is selected.
     */
    private var mUpgradeTimeCost: IntArray? = null

    override fun getViewModelType(): Class<StructureWorksViewModel>
        = StructureWorksViewModel::class.java

    override fun getViewBindingType(): Class<MoonStructureWorksBinding>
        = MoonStructureWorksBinding::class.java

    override fun getViewBinding(): MoonStructureWorksBinding
        = MoonStructureWorksBinding.inflate(layoutInflater)

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            // Saved state wins over the intent, so the values kept in onSaveInstanceState survive
            // recreation.
            mStructure = savedInstanceState.getSerializable(EXTRA_STRUCTURE) as Structure?
            mUpgradeTimeCost = savedInstanceState.getIntArray(EXTRA_TIME_COST)
        } else {
            mStructure = intent.getSerializableExtra(EXTRA_STRUCTURE) as Structure?
            mUpgradeTimeCost = intent.getIntArrayExtra(EXTRA_TIME_COST)
        }

        binding.headerView.setText(getString(R.string.works)
            + ": " + getString(ObjectResourceMapper.getString(mStructure!!.type)))

        // Progress steps of 100 map to whole repair levels 1..damage. With damage 3.0, max is 299,
        // and progress 250 gives level 3 in both updateProgress and the button handler.
        binding.seekBar1.max = mStructure!!.damage.toInt() * 100 - 1

        binding.seekBar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateProgress(progress)
            }
        })

        binding.textView1.setOnClickListener {
            showRepairTab()
        }

        binding.textView2.setOnClickListener {
            showUpgradeTab()
        }

        binding.button1.setOnClickListener {
            // The visible table decides the action, so the tab state set by
            // showRepairTab/showUpgradeTab also picks repair or upgrade.
            if (binding.tableLayout1.visibility == View.VISIBLE) {
                // Truncation gives the same level as updateProgress: progress 199 gives 2.99,
                // which becomes level 2.
                val level: Int = (binding.seekBar1.progress / 100.0f + 1).toInt()
                viewModel.repair(mStructure!!, level)
            } else if (binding.tableLayout2.visibility == View.VISIBLE) {
                viewModel.upgrade(mStructure!!.type)
            }
        }

        // No upgrade is offered at level 5 (non-stadium) or level 99000 (stadium)
        val upgradeLimit: Boolean = if (mStructure!!.level == 5) {
            mStructure!!.type != StructureTypes.STADIUM
        } else if (mStructure!!.level == 99000) {
            mStructure!!.type == StructureTypes.STADIUM
        } else {
            false
        }

        // Damage below 1 is treated as nothing to repair. The screen shows either a gray logo
        // placeholder (at the upgrade limit) or only the upgrade tab.
        if (mStructure!!.damage < 1.0f) {
            if (upgradeLimit) {
                binding.linearLayout1.visibility = View.GONE
                binding.button1.visibility = View.GONE

                val image = ImageView(this)
                image.setImageResource(R.drawable.logo_gray)
                image.scaleType = ImageView.ScaleType.CENTER

                // The frame's contents are replaced entirely by the logo image.
                val linearLayout = binding.frameLayout1
                linearLayout.removeAllViews()
                linearLayout.addView(image)
            } else {
                showUpgradeTab()

                binding.textView2.setBackgroundResource(R.drawable.btn_moon_light_title)
                // The remaining tab is made unclickable and widened to weight 2, so it fills the
                // row once the other tab is hidden.
                binding.textView2.isClickable = false

                (binding.textView2.layoutParams as LinearLayout.LayoutParams).weight = 2.0f
                binding.textView1.visibility = View.GONE
            }
        } else {
            // A damaged structure at the limit can only be repaired. Below the limit, both tabs
            // stay, and the active tab depends on the steps below.
            if (upgradeLimit) {
                showRepairTab()

                binding.textView1.setBackgroundResource(R.drawable.btn_moon_light_title)
                binding.textView1.isClickable = false
                (binding.textView1.layoutParams as LinearLayout.LayoutParams).weight = 2.0f
                binding.textView2.visibility = View.GONE
            }
        }

        if (mUpgradeTimeCost != null) {
            binding.textView5.text = AndroidUtils.decimalFormat.format(
                mUpgradeTimeCost!![1].toLong())
            binding.textView6.text = AndroidUtils.decimalFormat.format(
                mUpgradeTimeCost!![0].toLong())
        } else {
            showRepairTab()
        }

        // Fills the level and cost labels for level 1 before the user moves the seek bar.
        updateProgress(0)
    }

    /**
     * The selected tab has its background cleared, and the other tab gets btn_moon_light_title.
     */
    private fun showRepairTab() {
        binding.tableLayout1.visibility = View.VISIBLE
        binding.tableLayout2.visibility = View.GONE
        binding.textView1.setBackgroundResource(0)
        binding.textView2.setBackgroundResource(R.drawable.btn_moon_light_title)
        binding.button1.setText(R.string.repair_uppercase)
    }

    private fun showUpgradeTab() {
        binding.tableLayout1.visibility = View.GONE
        binding.tableLayout2.visibility = View.VISIBLE
        binding.textView1.setBackgroundResource(R.drawable.btn_moon_light_title)
        binding.textView2.setBackgroundResource(0)
        binding.button1.setText(R.string.upgrade_uppercase)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // repeatOnLifecycle stops collecting when the activity drops below STARTED and restarts on
        // return, so no dialog is shown while the activity is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                   consumeEvent(event)
                }
            }
        }
    }

    /**
     * The when has one branch per event type and forwards each payload to its handler.
     */
    internal fun consumeEvent(event: StructureWorksEvent) {
        when (event) {
            is StructureWorksEvent.Error -> onErrorReceived(event.error)
            is StructureWorksEvent.RepairResult -> onRepairResultReceived(event.result)
            is StructureWorksEvent.UpgradeResult -> onUpgradeResultReceived(event.result)
        }
    }

    private fun onRepairResultReceived(result: String) {
        showSimpleMessageDialog(getString(R.string.repair), result, null)
    }

    private fun onUpgradeResultReceived(result: String) {
        showSimpleMessageDialog(getString(R.string.upgrade), result, null)
    }

    private fun updateProgress(progress: Int) {
        // Progress 0 gives level 1, and 250 gives level 3.
        val level: Int = (progress + 100) / 100
        binding.textView3.text = "$level / ${mStructure!!.damage}"
        // The cost shown is percentRepairCost multiplied by the chosen level.
        binding.textView4.text = AndroidUtils.decimalFormat.format((mStructure!!.percentRepairCost * level).toDouble())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // These keys must match the reads in onCydatraActivityCreated, or restore finds nothing.
        outState.putSerializable(EXTRA_STRUCTURE, mStructure)
        outState.putIntArray(EXTRA_TIME_COST, mUpgradeTimeCost)
    }

    companion object {

        /**
         * The class canonical name prefixes each key, and the same keys serve both the intent
         * extras and saved state.
         */
        val EXTRA_STRUCTURE: String =
            StructureWorksActivity::class.java.canonicalName + ".EXTRA_STRUCTURE"
        val EXTRA_TIME_COST: String =
            StructureWorksActivity::class.java.canonicalName + ".EXTRA_TIME_COST"
    }
}
