/*
 * Lets the user pick an upcoming match and either start a new composition for it or load an
 * existing one, then opens CompositionActivity. The screen is built in code: a header, then a list
 * of matches, or a placeholder image when there are none. Tapping a match opens a two-choice
 * dialog. "New" asks the view model for the opponent at once, while "edit" first gets a
 * composition back from ScheduleActivity and then asks. The view model's OpponentResult event
 * opens CompositionActivity, and a successful return from it closes this screen. The match list
 * and both selections are kept in the saved-instance bundle.
 */
package ru.cydatra.android.presentation.view.composition

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.model.composition.Composition
import ru.cydatra.android.model.match.MatchFuture
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.presentation.model.composition.CompositionManagerEvent
import ru.cydatra.android.presentation.view.match.MatchFutureAdapter
import ru.cydatra.android.presentation.view.match.ScheduleActivity
import ru.cydatra.android.presentation.viewmodel.composition.CompositionManagerViewModel
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(BaseActivity::class)
class CompositionManagerActivity : Hilt_CompositionManagerActivity<CompositionManagerViewModel, ViewBinding>(), AdapterView.OnItemClickListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Comes from the launching intent on first creation and from saved state afterwards. Null or
     * empty switches to the placeholder layout.
     */
    private var futureGames: ArrayList<MatchFuture>? = null
    private var mListView: ListView? = null
    /**
     * Set when the dialog answers, and read when the opponent is loaded and when
     * CompositionActivity is launched, so it is saved across recreation.
     */
    private var selectedFutureGame: MatchFuture? = null
    private var mTutorialShown = false
    /**
     * Null means a new composition. Non-null is passed to CompositionActivity as the one to edit.
     */
    private var selectedRequest: Composition? = null
    /**
     * Set on return from ScheduleActivity so the progress dialog waits until the window has focus
     * again.
     */
    private var mShowDialog = false

    override fun getViewModelType(): Class<CompositionManagerViewModel> =
        CompositionManagerViewModel::class.java

    override fun getViewBindingType(): Class<ViewBinding> =
        ViewBinding::class.java

    // The layout is built in code, so there is no binding.
    override fun getViewBinding(): ViewBinding? =
        null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        // Saved state takes priority over the intent, so a recreated screen keeps its selections.
        // On first creation only the match list is read.
        if (savedInstanceState != null) {
            futureGames = savedInstanceState.getSerializable(DATA_KEY_FUTURE_GAMES) as ArrayList<MatchFuture>?
            selectedFutureGame = savedInstanceState.getSerializable(DATA_KEY_SELECTED_FUTURE_GAME) as MatchFuture?
            selectedRequest = savedInstanceState.getSerializable(DATA_KEY_SELECTED_REQUEST) as Composition?
        } else {
            futureGames = intent.getSerializableExtra(DATA_KEY_FUTURE_GAMES) as ArrayList<MatchFuture>?
        }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundResource(R.drawable.moon_background)
        val header = HeaderView(this)
        header.text = getString(R.string.send_composition)
        layout.addView(header)
        // The tutorial listener is registered on both branches, so the tutorial appears even when
        // there are no matches.
        if (futureGames == null || futureGames!!.size == 0) {
            val imageView = ImageView(this)
            imageView.setImageResource(R.drawable.logo_gray)
            imageView.scaleType = ImageView.ScaleType.CENTER
            layout.addView(imageView)
            layout.viewTreeObserver.addOnGlobalLayoutListener(this)
            setContentView(layout)
            return
        }
        mListView = ListView(this)
        val adapter = MatchFutureAdapter(this, futureGames!!)
        mListView!!.adapter = adapter
        mListView!!.onItemClickListener = this
        layout.addView(mListView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ))
        layout.viewTreeObserver.addOnGlobalLayoutListener(this)
        setContentView(layout)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_FUTURE_GAMES, futureGames)
        outState.putSerializable(DATA_KEY_SELECTED_REQUEST, selectedRequest)
        outState.putSerializable(DATA_KEY_SELECTED_FUTURE_GAME, selectedFutureGame)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Cleared after showing, so the dialog appears only on the first focus gain after the flag
        // is set.
        if (mShowDialog && hasFocus) {
            showProgressDialog()
            mShowDialog = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results from either activity are ignored and leave the current selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOAD_EXISTING_GAME) {
                // Expects a "request" extra in the returned data. It also relies on
                // selectedFutureGame having been set by the dialog before ScheduleActivity was
                // started.
                selectedRequest = data!!.getSerializableExtra("request") as Composition?
                mShowDialog = true
                viewModel.loadOpponent(selectedFutureGame!!)
            } else if (requestCode == REQUEST_CODE_POST_GAME) {
                finish()
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val items = arrayOf(getString(R.string.create_new_composition), getString(R.string.edit_composition))
        // Index 0 is preselected. A result of 0 means create new, and any other value means edit
        // an existing composition.
        this.showSpinnerYesNoDialog(items, 0) { dialog, _ ->
            selectedFutureGame = mListView!!.adapter.getItem(position) as MatchFuture?
            val result = (dialog as BlurredDialog).result
            if (result == 0) {
                // Clears a composition left from an earlier edit, so the new one starts empty.
                selectedRequest = null
                viewModel.loadOpponent(selectedFutureGame!!)
            } else {
                val intent = Intent(this@CompositionManagerActivity, ScheduleActivity::class.java)
                intent.putExtra(ScheduleActivity.DATA_KEY_TEAM, getTeam() as Serializable?)
                intent.putExtra(ScheduleActivity.DATA_KEY_MODE, true)
                startActivityForResult(intent, REQUEST_CODE_LOAD_EXISTING_GAME)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val events = viewModel.events
        // Collect events only while the activity is at least started.
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it starts
            // again, so events never launch a screen while this one is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { consumeEvent(it) }
            }
        }
    }

    /**
     * An opponent result leads to the composition screen, and an error goes to onErrorReceived.
     */
    fun consumeEvent(event: CompositionManagerEvent) {
        when (event) {
            is CompositionManagerEvent.OpponentResult -> onOpponentResultReceived(event.opponent)
            is CompositionManagerEvent.Error -> onErrorReceived(event.error)
        }
    }

    private fun onOpponentResultReceived(opponent: TeamTitle) {
        Log.e("CompositionManager", "onOpponentResultReceived: selectedFutureGame=$selectedFutureGame, class=${selectedFutureGame?.javaClass?.name}")
        val intent = Intent(this, CompositionActivity::class.java)
        intent.putExtra(CompositionActivity.DATA_KEY_OPPONENT, opponent as Serializable?)
        intent.putExtra(CompositionActivity.DATA_KEY_FUTURE_GAME, selectedFutureGame as Serializable?)
        val check = intent.getSerializableExtra(CompositionActivity.DATA_KEY_FUTURE_GAME)
        Log.e("CompositionManager", "Check after putExtra: $check, class=${check?.javaClass?.name}")
        // The composition extra is added only when editing, so CompositionActivity sees no such
        // key for a new composition.
        if (selectedRequest != null) {
            intent.putExtra(CompositionActivity.DATA_KEY_COMPOSITION, selectedRequest as Serializable?)
        }
        // Uses REQUEST_CODE_POST_GAME, so a successful result closes this activity in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_POST_GAME)
    }

    override fun onGlobalLayout() {
        // onGlobalLayout fires on every layout pass. The flag limits the tutorial to once per
        // activity instance, and because the flag is not saved, a recreated activity shows it
        // again.
        if (!mTutorialShown) {
            Tutorial.COMPOSITION_MANAGER.showTutorialDialog(this)
            mTutorialShown = true
        }
    }

    companion object {
        /**
         * Each key is used both in the launching intent or the saved-instance bundle and when
         * reading them back in onCydatraActivityCreated.
         */
        val DATA_KEY_FUTURE_GAMES = "DATA_KEY_FUTURE_GAMES"
        val DATA_KEY_SELECTED_REQUEST = "DATA_KEY_SELECTED_REQUEST"
        val DATA_KEY_SELECTED_FUTURE_GAME = "DATA_KEY_SELECTED_FUTURE_GAME"
        /**
         * These two codes tell onActivityResult which of the two started activities returned.
         */
        private const val REQUEST_CODE_LOAD_EXISTING_GAME = 1234
        private const val REQUEST_CODE_POST_GAME = 1235
    }
}
