/*
 * Shows one structure of a team: a header, a description, an image, a damage bar and a level bar
 * (spectators for a stadium), plus management and works buttons when the team shown is the
 * player's own. The structure and team title come from the intent on first creation and from the
 * saved state after recreation, and onSaveInstanceState writes them back under the same keys.
 * Button clicks ask the view model for data. Its event flow is collected while the activity is
 * started, and each result event opens SchoolActivity, ShopActivity or StructureWorksActivity, or
 * shows a dialog.
 */
package ru.cydatra.android.presentation.view.structure

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.MoonStrcutureInfoBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.structure.Structure
import ru.cydatra.android.model.structure.StructureTypes
import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import ru.cydatra.android.model.structure.shop.Shop
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.presentation.model.structure.StructureInfoEvent
import ru.cydatra.android.presentation.view.structure.school.SchoolActivity
import ru.cydatra.android.presentation.view.structure.shop.ShopActivity
import ru.cydatra.android.presentation.viewmodel.structure.StructureInfoViewModel

@AndroidEntryPoint(BaseActivity::class)
class StructureInfoActivity : Hilt_StructureInfoActivity<StructureInfoViewModel, MoonStrcutureInfoBinding>() {
    /**
     * Both fields are nullable but are dereferenced with !! during creation, so the activity needs
     * both values, from extras or saved state, or it throws.
     */
    private var mStructure: Structure? = null
    private var mTeamTitle: TeamTitle? = null
    override fun getViewModelType(): Class<StructureInfoViewModel> = StructureInfoViewModel::class.java
    override fun getViewBindingType(): Class<MoonStrcutureInfoBinding> = MoonStrcutureInfoBinding::class.java
    override fun getViewBinding(): MoonStrcutureInfoBinding = MoonStrcutureInfoBinding.inflate(layoutInflater)

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        // A non-null bundle means the activity is being recreated, so the values saved in
        // onSaveInstanceState take priority over the launching intent.
        if (savedInstanceState != null) {
            mStructure = savedInstanceState.getSerializable(EXTRA_STRUCTURE) as Structure?
            mTeamTitle = savedInstanceState.getSerializable(EXTRA_TEAM_TITLE) as TeamTitle?
        } else {
            mStructure = intent.getSerializableExtra(EXTRA_STRUCTURE) as Structure?
            mTeamTitle = intent.getSerializableExtra(EXTRA_TEAM_TITLE) as TeamTitle?
        }
        // The header joins the type's localized name and the team name with a space, for example a
        // stadium of a team named X reads as the stadium label, a space, then X.
        binding.headerView.setText(getString(ObjectResourceMapper.getString(mStructure!!.type)) + " " + mTeamTitle!!.name)
        // For a type that getDescriptionResourceId does not list, this passes resource id 0.
        binding.textDescription.setText(getDescriptionResourceId(mStructure))
        val loader = ImageLoader.get()
        loader.load(ObjectResourceMapper.getDrawable(mStructure!!.type))
                .into(binding.imageView1)
        // Damage is drawn on a 0 to 100 scale with the percent sign hidden and a custom label.
        binding.progressView1.max = 100.0
        binding.progressView1.showProcent = false
        binding.progressView1.setCustomText(getString(R.string.damage))
        binding.progressView1.progress = mStructure!!.damage.toDouble()
        // Ordinary structures have levels up to 5, while a stadium's level is its spectator count,
        // capped at 99000. A stadium at level 49500 fills half the bar.
        if (mStructure!!.type != StructureTypes.STADIUM) {
            binding.progressView2.max = 5.0
            binding.progressView2.setCustomText(getString(R.string.level))
        } else {
            binding.progressView2.max = 99000.0
            binding.progressView2.setCustomText(getString(R.string.spectators))
        }
        binding.progressView2.progress = mStructure!!.level.toDouble()
        binding.progressView2.showProcent = false
        // The buttons stay visible only when getTeam() is non-null and its id equals the shown
        // team's id. Otherwise both are hidden, which makes the structure read-only.
        if (getTeam() != null && mTeamTitle!!.id == this.getTeam()!!.id) {
            // A shop at level 0 has nothing to manage, so it falls through to the branch that
            // hides the button. A school gets the button at any level.
            if (mStructure!!.type == StructureTypes.SHOP && mStructure!!.level > 0) {
                binding.btnManagement.setText(R.string.shop_management)
                binding.btnManagement.setOnClickListener { viewModel.loadShop() }
            } else if (mStructure!!.type == StructureTypes.SCHOOL) {
                binding.btnManagement.setText(R.string.school_management)
                binding.btnManagement.setOnClickListener { viewModel.loadSchoolInfo() }
            } else {
                binding.btnManagement.setVisibility(View.GONE)
            }
            // The limits here, 5 and 99000, match the bar maxima above. At the maximum level the
            // works screen opens directly, with no time-and-cost data.
            binding.btnWorks.setOnClickListener {
                // Below the maximum level the upgrade time and cost are requested first
                if (mStructure!!.type != StructureTypes.STADIUM && mStructure!!.level < 5 || mStructure!!.type == StructureTypes.STADIUM && mStructure!!.level < 99000) {
                    viewModel.loadUpgradeTimeAndCost(mStructure!!.type)
                } else {
                    // No EXTRA_TIME_COST is added on this path, so StructureWorksActivity gets
                    // only the structure.
                    val intent = Intent(this@StructureInfoActivity, StructureWorksActivity::class.java)
                    intent.putExtra(StructureWorksActivity.EXTRA_STRUCTURE, mStructure)
                    startActivity(intent)
                }
            }
        } else {
            binding.btnManagement.setVisibility(View.GONE)
            binding.btnWorks.setVisibility(View.GONE)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val events = viewModel.events
        // repeatOnLifecycle cancels the collection when the activity drops below STARTED and
        // starts it again on the next start, so events are handled only while the screen is
        // visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event -> consumeEvent(event) }
            }
        }
    }

    /**
     * Events that match none of these types are ignored.
     */
    private fun consumeEvent(event: StructureInfoEvent) {
        if (event is StructureInfoEvent.Error) {
            onErrorReceived((event as StructureInfoEvent.Error).error)
        } else if (event is StructureInfoEvent.UpgradeTimeAndCostResult) {
            onUpgradeTimeAndCostResultReceived(event.result)
        } else if (event is StructureInfoEvent.SchoolInfoResult) {
            onSchoolInfoResultReceived(event.youthPlayers, event.youthPlayerSelections)
        } else if (event is StructureInfoEvent.ShopResult) {
            onShopResultReceived(event.shop)
        }
    }

    /**
     * The IntArray from the view model is passed on unchanged, together with the current
     * structure.
     */
    private fun onUpgradeTimeAndCostResultReceived(result: IntArray) {
        val intent = Intent(this@StructureInfoActivity, StructureWorksActivity::class.java)
        intent.putExtra(StructureWorksActivity.EXTRA_STRUCTURE, mStructure)
        intent.putExtra(StructureWorksActivity.EXTRA_TIME_COST, result)
        startActivity(intent)
    }

    private fun onSchoolInfoResultReceived(youthPlayers: Map<Int, ArrayList<YouthPlayer>>?,
                                           youthPlayerSelections: Map<Int, ArrayList<YouthPlayerSelection>>?) {
        // The dialog appears only when both maps are null or empty. If either map has entries, the
        // school screen opens.
        if ((youthPlayers == null || youthPlayers.isEmpty()) && (youthPlayerSelections == null || youthPlayerSelections.isEmpty())) {
            showSimpleMessageDialog(R.string.junior_school, R.string.no_junior_players, null)
        } else {
            val intent = Intent(this@StructureInfoActivity, SchoolActivity::class.java)
            // Each cast lets the map travel as a Serializable extra. The view model must supply
            // HashMap instances or null, because any other Map type fails the cast.
            intent.putExtra(SchoolActivity.Companion.DATA_KEY_YOUTH_PLAYERS, youthPlayers as HashMap<*, *>?)
            intent.putExtra(SchoolActivity.Companion.DATA_KEY_YOUTH_PLAYER_SELECTION, youthPlayerSelections as HashMap<*, *>?)
            startActivity(intent)
        }
    }

    /**
     * A null shop is still forwarded, and ShopActivity receives the extra as null.
     */
    private fun onShopResultReceived(shop: Shop?) {
        val intent = Intent(this@StructureInfoActivity, ShopActivity::class.java)
        intent.putExtra(ShopActivity.EXTRA_SHOP, shop)
        startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_STRUCTURE, mStructure)
        outState.putSerializable(EXTRA_TEAM_TITLE, mTeamTitle)
    }

    companion object {
        /**
         * Both keys are built from the class's canonical name. Callers use them to put the intent
         * extras, and the same keys name the saved-state entries.
         */
        val EXTRA_STRUCTURE = StructureInfoActivity::class.java.canonicalName + ".EXTRA_STRUCTURE"
        val EXTRA_TEAM_TITLE = StructureInfoActivity::class.java.canonicalName + ".EXTRA_TEAM_TITLE"
        /**
         * Maps each listed structure type to its description string. Any other type returns 0, and
         * a null structure throws at the !!.
         */
        private fun getDescriptionResourceId(structure: Structure?): Int {
            when (structure!!.type) {
                StructureTypes.CLUB_CENTER -> return R.string.club_center_description
                StructureTypes.MEDICAL_CENTER -> return R.string.medical_center_description
                StructureTypes.SCHOOL -> return R.string.junior_school_description
                StructureTypes.SHOP -> return R.string.shop_description
                StructureTypes.SPORTS_BASE -> return R.string.sports_base_description
                StructureTypes.STADIUM -> return R.string.stadium_description
                StructureTypes.TRAIN_FIELDS -> return R.string.train_fields_description
                else -> {
                }
            }
            return 0
        }
    }
}
