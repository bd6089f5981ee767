/*
 * Shows one match report passed in through the fragment arguments: teams, managers, result, date,
 * championship, stadium and team images, plus two buttons. setUpViews stores the report in
 * mMatchReport. Both click listeners and the press-conference handler read that field later, so
 * setUpViews must run before any of them. The video button opens the report's video URL directly.
 * The press-conference button asks the view model to load data, and the answer comes back through
 * the view model's events flow, which observeViewModel collects and consumeEvent routes either to
 * opening PressConferenceActivity or to error handling.
 */
package ru.cydatra.android.presentation.view.match.report

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentGameReportMainBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.presentation.model.match.report.MatchReportMainEvent
import ru.cydatra.android.presentation.view.pressconference.PressConferenceActivity
import ru.cydatra.android.presentation.viewmodel.match.report.MatchReportMainViewModel

@AndroidEntryPoint(BaseFragment::class)
class MatchReportMainFragment : Hilt_MatchReportMainFragment<MatchReportMainViewModel, FragmentGameReportMainBinding>() {
    /**
     * Set once in setUpViews from the arguments and null until then.
     */
    private var mMatchReport: MatchReport? = null
    /**
     * Does nothing when the report or its video URL is null.
     */
    private val showVideo = View.OnClickListener {
        mMatchReport?.videoURL?.let { videoUrl ->
            AndroidUtils.watchVideo(videoUrl, requireCydatraActivity())
        }
    }
    /**
     * Passes the report id and its nat value. The result is not returned here; it arrives later as
     * a PressConferenceResult event.
     */
    private val showPressConference = View.OnClickListener {
        viewModel.loadPressConference(mMatchReport!!.id, mMatchReport!!.nat!!)
    }

    override fun getViewModelType(): Class<MatchReportMainViewModel> = MatchReportMainViewModel::class.java

    override fun getViewBindingType(): Class<FragmentGameReportMainBinding> = FragmentGameReportMainBinding::class.java

    override fun getViewBinding(): FragmentGameReportMainBinding = FragmentGameReportMainBinding.inflate(layoutInflater)

    override fun setUpViews(view: View) {
        val resources = resources
        // The same activity_margin dimension, in pixels, pads all four sides of the root.
        val dp10 = resources.getDimensionPixelSize(R.dimen.activity_margin)
        binding.root.setPadding(dp10, dp10, dp10, dp10)
        // The report is read under MatchReportActivity's key, so the fragment's arguments must
        // carry it under that key.
        mMatchReport = requireArguments().getSerializable(MatchReportActivity.DATA_KEY_GAMEREPORT) as MatchReport?
        binding.teamView1.team = mMatchReport!!.team1
        binding.teamView2.team = mMatchReport!!.team2
        // A manager view is left untouched when the report has no manager for that side.
        mMatchReport!!.manager1?.let {
            binding.managerView1.manager = it
        }
        mMatchReport!!.manager2?.let {
            binding.managerView2.manager = it
        }
        binding.textView1.text = mMatchReport!!.result
        binding.textView2.text = mMatchReport!!.date
        binding.textView3.text = mMatchReport!!.championship
        binding.textView4.text = mMatchReport!!.stadium
        // Each team image is loaded for the app's current language. Loading is skipped for a
        // missing team.
        mMatchReport!!.team1?.let {
            ImageLoader.get()
                .load(it.getImagePath(CydatraApplication.language))
                .into(binding.imageView1)
        }
        mMatchReport!!.team2?.let {
            ImageLoader.get()
                .load(it.getImagePath(CydatraApplication.language))
                .into(binding.imageView2)
        }
        binding.button1.setOnClickListener(showVideo)
        binding.button2.setOnClickListener(showPressConference)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts each time
            // it returns to that state, so events are not handled while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event -> consumeEvent(event) }
            }
        }
    }

    private fun consumeEvent(event: MatchReportMainEvent) {
        when (event) {
            is MatchReportMainEvent.PressConferenceResult -> onPressConferenceResultReceived(event.conference)
            is MatchReportMainEvent.Error -> onErrorReceived(event.error)
        }
    }

    private fun onPressConferenceResultReceived(conference: PressConference) {
        val intent = Intent(activity as Context?, PressConferenceActivity::class.java)
        intent.putExtra("DATA_KEY_CONFERENCE", conference as Serializable)
        // The title joins both team names with " : ", and a missing team or name becomes an empty
        // string. For example, team1 named A with no team2 gives "A : ".
        intent.putExtra(
            "DATA_KEY_TITLE",
            (if (mMatchReport!!.team1 == null || mMatchReport!!.team1!!.name == null) "" else mMatchReport!!.team1!!.name) + " : " + if (mMatchReport!!.team2 == null || mMatchReport!!.team2!!.name == null) "" else mMatchReport!!.team2!!.name
        )
        startActivity(intent)
    }
}
