/*
 * Shows and edits one PlayerTraining made of four numbered groups, listed above the players of the
 * current team. Each group row shows a short label picked by its 1-based group number. Tapping a
 * row opens a picker, and the picker's listener writes the chosen group back into the training and
 * refreshes the label. A player's button opens TrainingIndividual with the current training, and a
 * RESULT_OK reply replaces the held training. The save button hands the training to the view
 * model, whose events are collected while the screen is started and shown as dialogs.
 */
package ru.cydatra.android.presentation.view.player.training

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.training.PlayerTraining
import ru.cydatra.android.presentation.model.player.training.TrainingEvent
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.PlayerSelectAdapter
import ru.cydatra.android.presentation.viewmodel.player.training.TrainingViewModel
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView
import ru.cydatra.android.core.presentation.view.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class TrainingActivity :
    Hilt_TrainingActivity<TrainingViewModel, ViewBinding>(),
    PlayerSelectAdapter.Callbacks, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Short labels shown in the four rows, indexed by group number minus one, so group 1 reads
     * element 0.
     */
    private lateinit var mValues: Array<String>
    /**
     * Labels listed in the picker dialog; a picked position is also used to index mValues, so the
     * two arrays are read in parallel.
     */
    private lateinit var mValuesLarge: Array<String>
    /**
     * Nullable, but every use dereferences it with !!, so the intent or saved state must carry a
     * training before the rows are filled.
     */
    private var mPlayerTraining: PlayerTraining? = null
    private lateinit var mTableRow1: View
    private lateinit var mTableRow2: View
    private lateinit var mTableRow3: View
    private lateinit var mTableRow4: View
    private lateinit var mTextView1: TextView
    private lateinit var mTextView2: TextView
    private lateinit var mTextView3: TextView
    private lateinit var mTextView4: TextView
    /**
     * onGlobalLayout runs on every layout pass; this flag limits the tutorial to one showing per
     * activity instance.
     */
    private var mTutorialShown = false

    override fun getViewModelType(): Class<TrainingViewModel> {
        return TrainingViewModel::class.java
    }

    override fun getViewBindingType(): Class<ViewBinding> {
        return ViewBinding::class.java
    }

    /**
     * Returns null because onCydatraActivityCreated builds the view tree in code and installs it
     * with setContentView.
     */
    override fun getViewBinding(): ViewBinding? {
        return null
    }

    @SuppressLint("InflateParams")
    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        // Trainings
        mValues = resources.getStringArray(R.array.trainings)
        mValuesLarge = resources.getStringArray(R.array.trainings_large)
        // A null bundle means a fresh start, so the training comes from the launching intent;
        // after recreation the copy saved in onSaveInstanceState is used, keeping unsent edits.
        if (savedInstanceState == null) {
            mPlayerTraining = intent.getSerializableExtra(DATA_KEY_TRAININGS) as PlayerTraining?
        } else {
            mPlayerTraining =
                savedInstanceState.getSerializable(DATA_KEY_TRAININGS) as PlayerTraining?
        }
        // Content
        val rootView = LinearLayout(this)
        rootView.orientation = LinearLayout.VERTICAL
        rootView.setBackgroundResource(R.drawable.app_background_gradient)
        val hv = HeaderView(this)
        hv.setTextNormal(getString(R.string.trainings))
        rootView.addView(hv)
        val v = LayoutInflater.from(this).inflate(R.layout.fragment_training_group, null)
        mTableRow1 = v.findViewById(R.id.tableRow1)
        mTableRow2 = v.findViewById(R.id.tableRow2)
        mTableRow3 = v.findViewById(R.id.tableRow3)
        mTableRow4 = v.findViewById(R.id.tableRow4)
        mTextView1 = v.findViewById(R.id.textView1)
        mTextView2 = v.findViewById(R.id.textView2)
        mTextView3 = v.findViewById(R.id.textView3)
        mTextView4 = v.findViewById(R.id.textView4)
        // Group numbers are 1-based, e.g. group1 = 3 shows mValues[2]; a group of 0 or past the
        // array's end throws here.
        mTextView1.text = mValues[mPlayerTraining!!.group1 - 1]
        mTextView2.text = mValues[mPlayerTraining!!.group2 - 1]
        mTextView3.text = mValues[mPlayerTraining!!.group3 - 1]
        mTextView4.text = mValues[mPlayerTraining!!.group4 - 1]
        // The picker receives the group's current value minus one as its index, and
        // spinner1Listener handles the choice.
        mTableRow1.setOnClickListener { v1: View? ->
            showSpinnerDialog(
                mValuesLarge,
                mPlayerTraining!!.group1 - 1,
                spinner1Listener
            )
        }
        mTableRow2.setOnClickListener { v1: View? ->
            showSpinnerDialog(
                mValuesLarge,
                mPlayerTraining!!.group2 - 1,
                spinner2Listener
            )
        }
        mTableRow3.setOnClickListener { v1: View? ->
            showSpinnerDialog(
                mValuesLarge,
                mPlayerTraining!!.group3 - 1,
                spinner3Listener
            )
        }
        mTableRow4.setOnClickListener { v1: View? ->
            showSpinnerDialog(
                mValuesLarge,
                mPlayerTraining!!.group4 - 1,
                spinner4Listener
            )
        }
        val layout1 = LayoutInflater.from(this).inflate(R.layout.moon_list_button, null)
        val list = layout1.findViewById<ListView>(R.id.listView1)
        // The group rows are added as the list header so they scroll together with the player
        // rows.
        list.addHeaderView(v)
        // getTeam() must return a team here, or the !! throws during creation.
        val players = getTeam()!!.players
        val adapter = PlayerSelectAdapter(players, this, -1, this)
        adapter.setBtnOkText(getString(R.string.edit_short))
        list.adapter = adapter
        val btn = layout1.findViewById<View>(R.id.button1)
        btn.setOnClickListener { view: View? -> saveTrainigns() }
        rootView.addView(layout1)
        // Listening to global layout lets the tutorial open only after the view tree has been laid
        // out.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        setContentView(rootView)
    }

    /**
     * Picker positions are 0-based, so the group is stored plus one; picking position 0 sets
     * group1 to 1 and shows mValues[0].
     */
    private val spinner1Listener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
        mPlayerTraining!!.group1 = position + 1
        mTextView1.text = mValues[position]
    }
    private val spinner2Listener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
        mPlayerTraining!!.group2 = position + 1
        mTextView2.text = mValues[position]
    }
    private val spinner3Listener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
        mPlayerTraining!!.group3 = position + 1
        mTextView3.text = mValues[position]
    }
    private val spinner4Listener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
        mPlayerTraining!!.group4 = position + 1
        mTextView4.text = mValues[position]
    }

    /**
     * Sends the held training, with any unsaved group edits, to the individual screen; its reply
     * arrives in onActivityResult under REQUEST_CODE.
     */
    override fun onBtnSelectClick(p: Player?) {
        val intent = Intent(this, TrainingIndividual::class.java)
        intent.putExtra("DATA_KEY_PLAYER", p)
        intent.putExtra(DATA_KEY_TRAININGS, mPlayerTraining)
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onTitleClick(p: Player?) {
        val i = Intent(this, PlayerActivity::class.java)
        i.putExtra("player", p)
        startActivity(i)
    }

    /**
     * This saves the edited, still unsent training object under the same key that
     * onCydatraActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_TRAININGS, mPlayerTraining)
    }

    /**
     * The training is sent only here, as one whole object; group edits before this stay local.
     */
    fun saveTrainigns() {
        viewModel.updateTrainings(mPlayerTraining!!)
    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this screen's request code with RESULT_OK replaces the training, and data is then
        // assumed non-null; other results go to the base class.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mPlayerTraining =
                data!!.getSerializableExtra(DATA_KEY_TRAININGS) as PlayerTraining?
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and starts again each
            // time it returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    consumeEvent(it)
                }
            }
        }
    }

    private fun consumeEvent(event: TrainingEvent) {
        when (event) {
            is TrainingEvent.Error -> onErrorReceived(event.error)
            is TrainingEvent.UpdateTrainingsResult -> onUpdateTrainingsResultReceived(event.result)
        }
    }

    /**
     * The result text is shown as a message dialog with an empty title.
     */
    private fun onUpdateTrainingsResultReceived(result: String) {
        showSimpleMessageDialog("", result, null)
    }

    override fun onGlobalLayout() {
        if (!mTutorialShown) {
            Tutorial.TRAININGS.showTutorialDialog(this)
            mTutorialShown = true
        }
    }

    companion object {
        /**
         * Key shared by the launching intent, saved state and the TrainingIndividual round trip.
         */
        const val DATA_KEY_TRAININGS = "DATA_KEY_TRAININGS"
        private const val REQUEST_CODE = 1074
    }
}
