/*
 * Shows a team's youth players and youth player selections in one expandable list, with two header
 * tabs that switch between them. Both maps come from the launch intent on first creation, or from
 * the saved bundle after recreation, and onSaveInstanceState writes them back. Tapping a player
 * asks for confirmation and then asks the view model to load school info. The resulting event
 * replaces both maps and shows a message, then switches to the selection tab. Tapping a selection
 * opens YouthPlayerSelectionActivity for a result, which either closes this screen or replaces
 * both maps.
 */
package ru.cydatra.android.presentation.view.structure.school

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.databinding.MoonLayoutSchoolPlayersBinding
import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import ru.cydatra.android.presentation.model.structure.school.SchoolEvent
import ru.cydatra.android.presentation.viewmodel.structure.school.SchoolViewModel
import java.io.Serializable
import ru.cydatra.android.core.presentation.view.BaseActivity

/**
 * Hilt generates Hilt_SchoolActivity as the superclass, and it extends the BaseActivity named in
 * the annotation.
 */
@AndroidEntryPoint(BaseActivity::class)
class SchoolActivity : Hilt_SchoolActivity<SchoolViewModel, MoonLayoutSchoolPlayersBinding>() {

    companion object {
        /**
         * The same key is read from the launch intent, the saved bundle and the result intent of
         * YouthPlayerSelectionActivity.
         */
        val DATA_KEY_YOUTH_PLAYERS = "DATA_KEY_YOUTH_PLAYERS"
        val DATA_KEY_YOUTH_PLAYER_SELECTION = "DATA_KEY_YOUTH_PLAYER_SELECTION"

        /**
         * The mode decides which item type the child click handler casts the tapped child to.
         */
        private const val MODE_PLAYERS = 0
        private const val MODE_SELECTION = 1
    }

    /**
     * Each map holds group keys mapped to child lists. It stays null when no extra was passed, and
     * the adapter then receives null.
     */
    private var mYouthPlayers: HashMap<Int, ArrayList<YouthPlayer>>? = null
    private var mYouthPlayerSelection: HashMap<Int, ArrayList<YouthPlayerSelection>>? = null
    /**
     * Must match the adapter currently set. showPlayers and showSelection always set the two
     * together.
     */
    private var mode = MODE_PLAYERS
    /**
     * Lets onActivityResult recognise the result coming from YouthPlayerSelectionActivity.
     */
    private val REQUEST_CODE_DEFAULT = 1234

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        // The bundle is checked before the intent so that maps replaced later by the view model or
        // the child screen survive recreation, instead of reverting to the launch extras.
        if (savedInstanceState != null) {
            mYouthPlayers = savedInstanceState.getSerializable(DATA_KEY_YOUTH_PLAYERS) as HashMap<Int, ArrayList<YouthPlayer>>?
            mYouthPlayerSelection = savedInstanceState.getSerializable(DATA_KEY_YOUTH_PLAYER_SELECTION) as HashMap<Int, ArrayList<YouthPlayerSelection>>?
        } else {
            mYouthPlayers = intent.getSerializableExtra(DATA_KEY_YOUTH_PLAYERS) as HashMap<Int, ArrayList<YouthPlayer>>?
            mYouthPlayerSelection = intent.getSerializableExtra(DATA_KEY_YOUTH_PLAYER_SELECTION) as HashMap<Int, ArrayList<YouthPlayerSelection>>?
        }
        // The list shows this image while its adapter has no groups.
        val emptyPlateImage = ImageView(this)
        emptyPlateImage.setImageResource(R.drawable.logo_gray)
        emptyPlateImage.scaleType = ImageView.ScaleType.CENTER
        binding.expandableListView.emptyView = emptyPlateImage
        // The screen always opens on the players tab.
        showPlayers()
        binding.headerView.text = getString(R.string.special_players)
        binding.textView1.setOnClickListener { showPlayers() }
        binding.textView2.setOnClickListener { showSelection() }
        // Returning true marks the click as handled.
        binding.expandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            if (mode == MODE_PLAYERS) {
                val nextPage = getString(R.string.school_management)
                val question = getString(R.string.school_select_player)
                showYesNoDialog(nextPage, question) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The child is looked up only after the user confirms, using the positions
                        // captured at tap time. The cast assumes the players adapter is still set.
                        val selectedPlayer: YouthPlayer = binding.expandableListView.expandableListAdapter.getChild(groupPosition, childPosition) as YouthPlayer
                        // The answer arrives later through the events collected in
                        // observeViewModel.
                        viewModel.loadSchoolInfo(selectedPlayer.id)
                    }
                }
            } else {
                val youthPlayerSelectionActivity = Intent(this@SchoolActivity, YouthPlayerSelectionActivity::class.java)
                val youthPlayerSelection: YouthPlayerSelection = binding.expandableListView.expandableListAdapter.getChild(groupPosition, childPosition) as YouthPlayerSelection
                // The cast selects the Serializable overload of putExtra.
                youthPlayerSelectionActivity.putExtra(YouthPlayerSelectionActivity.DATA_KEY_YOUTH_PLAYER_SELECTION, youthPlayerSelection as Serializable)
                startActivityForResult(youthPlayerSelectionActivity, REQUEST_CODE_DEFAULT)
            }
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_DEFAULT) {
            // An error from the child screen closes this screen as well.
            if (resultCode == YouthPlayerSelectionActivity.RESULT_CODE_ERROR) finish()
            else if (resultCode == Activity.RESULT_OK && data != null) {
                // The child returns both updated maps under the same keys that this activity reads
                // at launch.
                mYouthPlayers = data.getSerializableExtra(DATA_KEY_YOUTH_PLAYERS) as HashMap<Int, ArrayList<YouthPlayer>>?
                mYouthPlayerSelection = data.getSerializableExtra(DATA_KEY_YOUTH_PLAYER_SELECTION) as HashMap<Int, ArrayList<YouthPlayerSelection>>?
                showSelection()
            }
        }
        // The base implementation is called for every request code, including the one handled
        // above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The active tab is cleared to transparent and the inactive tab gets the plate colour.
     */
    private fun showPlayers() {
        mode = MODE_PLAYERS
        binding.textView1.setBackgroundColor(Color.TRANSPARENT)
        binding.textView2.setBackgroundColor(ContextCompat.getColor(this, R.color.moon_light_plate))
        // getTeam() must not return null, or the !! throws.
        val adapter = YouthPlayerGroupAdapter(this, mYouthPlayers, getTeam()!!)
        binding.expandableListView.setAdapter(adapter)
        // Only the first group is expanded. For example, with three groups, group 0 opens and
        // groups 1 and 2 stay collapsed.
        if (mYouthPlayers != null && mYouthPlayers!!.size > 0) binding.expandableListView.expandGroup(0)
    }

    private fun showSelection() {
        mode = MODE_SELECTION
        // The selection tab uses the reverse highlighting from showPlayers.
        binding.textView1.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
        binding.textView2.setBackgroundColor(Color.TRANSPARENT)
        val adapter = YouthPlayerSelectionGroupAdapter(this, mYouthPlayerSelection, getTeam()!!)
        binding.expandableListView.setAdapter(adapter)
        if (mYouthPlayerSelection != null && mYouthPlayerSelection!!.size > 0) binding.expandableListView.expandGroup(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Either map may be null here, and null is stored as is.
        outState.putSerializable(DATA_KEY_YOUTH_PLAYERS, mYouthPlayers)
        outState.putSerializable(DATA_KEY_YOUTH_PLAYER_SELECTION, mYouthPlayerSelection)
    }

    override fun getViewModelType(): Class<SchoolViewModel> {
        return SchoolViewModel::class.java
    }

    override fun getViewBindingType(): Class<MoonLayoutSchoolPlayersBinding> {
        return MoonLayoutSchoolPlayersBinding::class.java
    }

    override fun getViewBinding(): MoonLayoutSchoolPlayersBinding {
        return MoonLayoutSchoolPlayersBinding.inflate(layoutInflater)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection runs only while the screen is at least started and begins again on each
            // start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    private fun consumeEvent(event: SchoolEvent) {
        when (event) {
            is SchoolEvent.Error -> {
                onErrorReceived(event.error)
            }
            is SchoolEvent.SchoolInfoResult -> {
                // Both maps are asserted non-null, so a result event without them throws.
                onSchoolInfoResultReceived(event.result, event.youthPlayers!!, event.youthPlayerSelections!!)
            }
        }
    }

    private fun onSchoolInfoResultReceived(result: String, youthPlayers: Map<Int, ArrayList<YouthPlayer>>, youthPlayerSelections: Map<Int, ArrayList<YouthPlayerSelection>>) {
        // The casts require the view model to supply HashMap instances. Any other Map type throws
        // ClassCastException.
        mYouthPlayers = youthPlayers as HashMap<Int, ArrayList<YouthPlayer>>
        mYouthPlayerSelection = youthPlayerSelections as HashMap<Int, ArrayList<YouthPlayerSelection>>
        // The updated players are shown first, and the dialog callback then switches to the
        // selection tab. mode and the tab colours stay unchanged until that switch happens.
        val adapter = YouthPlayerGroupAdapter(this@SchoolActivity, youthPlayers as HashMap<Int, ArrayList<YouthPlayer>>, getTeam()!!)
        binding.expandableListView.setAdapter(adapter)
        showSimpleMessageDialog(getString(R.string.invite_player), result) { _, _ -> showSelection() }
    }
}
