/*
 * Builds the sponsor history screen in code: a header, a list that pairs each past sponsor with
 * its season, and a button that asks the view model to load sponsor signs. The view model's events
 * are collected while the screen is started. Each sign result is unpacked into parallel season and
 * sponsor extras and handed to SponsorSigningActivity. A global layout listener shows the sponsors
 * tutorial only while the view model's flag is false, then sets that flag.
 */
package ru.cydatra.android.presentation.view.sponsor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.Locale
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.presentation.model.sponsor.SponsorHistoryEvent
import ru.cydatra.android.presentation.viewmodel.sponsor.SponsorHistoryViewModel
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(BaseActivity::class)
class SponsorHistoryActivity :
    Hilt_SponsorHistoryActivity<SponsorHistoryViewModel, ViewBinding>(),
    OnGlobalLayoutListener {

    override fun getViewModelType() = SponsorHistoryViewModel::class.java
    override fun getViewBindingType() = ViewBinding::class.java
    /**
     * The screen is built in code in onCydatraActivityCreated, so no view binding is supplied.
     */
    override fun getViewBinding(): ViewBinding? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        val rootView = LinearLayout(this@SponsorHistoryActivity)
        rootView.orientation = LinearLayout.VERTICAL
        rootView.setBackgroundResource(R.drawable.moon_background)

        val hv = HeaderView(this@SponsorHistoryActivity)
        hv.text = getString(R.string.sponsor_history)
        rootView.addView(hv)

        // Inflating with a null parent means the XML root's layout attributes are not applied, so
        // the block takes the LinearLayout defaults when it is added below.
        val layout1 = LayoutInflater.from(this).inflate(R.layout.moon_list_button, null)
        val list = layout1.findViewById<ListView>(R.id.listView1)
        // SponsorHistoryAdapter reads a season at the same position as each sponsor, so the view
        // model's two lists must match in length and order.
        val adapter = SponsorHistoryAdapter(
            this,
            viewModel.sponsors,
            viewModel.seasons
        )
        list.adapter = adapter
        val button1 = layout1.findViewById<Button>(R.id.button1)
        val s = getString(R.string.sponsor_sign).uppercase(Locale.getDefault())
        button1.text = s
        button1.setOnClickListener { viewModel.loadSponsorSigns() }
        rootView.addView(layout1)
        // The listener stays registered, so onGlobalLayout runs on every layout pass. The view
        // model flag checked there is what limits the tutorial to one showing.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        setContentView(rootView)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        with(viewModel) {
            // Events are collected only while the activity is at least STARTED.
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // repeatOnLifecycle cancels this collection when the activity stops and starts
                    // a new one when it is started again.
                    events.collect { event -> consumeEvent(event) }
                }
            }
        }
    }

    /**
     * SponsorSignsResult is the only event handled here, and it is forwarded with its three maps
     * unchanged.
     */
    fun consumeEvent(event: SponsorHistoryEvent) {
        when (event) {
            is SponsorHistoryEvent.SponsorSignsResult ->
                onSponsorSignsResultReceived(
                    event.sponsors1,
                    event.sponsors2,
                    event.sponsors3
                )
        }
    }

    /**
     * For each map that is non-null and non-empty, keys go into an IntArray and values into a list
     * within the same loop, so index i of the seasons matches index i of the sponsors. For
     * example, a map iterating 3→A then 5→B gives seasons [3, 5] and sponsors [A, B]. A null or
     * empty map adds no extras, and the activity is started even when all three maps add none.
     */
    private fun onSponsorSignsResultReceived(
        sponsors1: HashMap<Int, Sponsor>?,
        sponsors2: HashMap<Int, Sponsor>?,
        sponsors3: HashMap<Int, Sponsor>?
    ) {
        val intent = Intent(this@SponsorHistoryActivity, SponsorSigningActivity::class.java)
        if (sponsors1 != null && sponsors1.size != 0) {
            var i = 0
            val sSeasons = IntArray(sponsors1.size)
            val list1 = ArrayList<Sponsor?>(sponsors1.size)
            for (key in sponsors1.keys) {
                sSeasons[i++] = key
                list1.add(sponsors1[key])
            }
            // The cast selects the Serializable overload of putExtra. Each key is a companion
            // constant with the group number appended.
            intent.putExtra("DATA_KEY_SPONSORS1", list1 as Serializable)
            intent.putExtra("DATA_KEY_SEASONS1", sSeasons)
        }
        if (sponsors2 != null && sponsors2.size != 0) {
            var i = 0
            val sSeasons = IntArray(sponsors2.size)
            val list1 = ArrayList<Sponsor?>(sponsors2.size)
            for (key in sponsors2.keys) {
                sSeasons[i++] = key
                list1.add(sponsors2[key])
            }
            intent.putExtra("DATA_KEY_SPONSORS2", list1 as Serializable)
            intent.putExtra("DATA_KEY_SEASONS2", sSeasons)
        }
        if (sponsors3 != null && sponsors3.size != 0) {
            var i = 0
            val sSeasons = IntArray(sponsors3.size)
            val list1 = ArrayList<Sponsor?>(sponsors3.size)
            for (key in sponsors3.keys) {
                sSeasons[i++] = key
                list1.add(sponsors3[key])
            }
            intent.putExtra("DATA_KEY_SPONSORS3", list1 as Serializable)
            intent.putExtra("DATA_KEY_SEASONS3", sSeasons)
        }
        startActivity(intent)
    }

    /**
     * This is called after every layout of the root view. The flag is set right after the dialog
     * is shown, so later layouts skip it.
     */
    override fun onGlobalLayout() {
        if (viewModel.isTutorialShown.not()) {
            Tutorial.SPONSORS.showTutorialDialog(this as CydatraActivity)
            viewModel.isTutorialShown = true
        }
    }

    companion object {
        const val DATA_KEY_SEASONS = "DATA_KEY_SEASONS"
        const val DATA_KEY_SPONSORS = "DATA_KEY_SPONSORS"
    }
}
