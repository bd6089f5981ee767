/*
 * Shows a paged list of press conferences and opens one in a detail screen when it is tapped. A
 * tap goes through the adapter callback to the view model, which loads the conference. The view
 * model then answers with events that this fragment collects only while it is started. A
 * Conference event starts PressConferenceActivity with the conference attached as an extra. The
 * adapter must be assigned before paging data arrives, because it is a lateinit property.
 */
package ru.cydatra.android.presentation.view.pressconference

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.MoonPressconferenceListBinding
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.presentation.model.pressconference.PressConferenceEvent
import ru.cydatra.android.presentation.view.pressconference.adapters.PressConferenceAdapter
import ru.cydatra.android.presentation.viewmodel.pressconference.PressConferenceViewModel
import ru.cydatra.android.utils.setFadeInAnimator
import ru.cydatra.android.utils.startActivityWithFade

@AndroidEntryPoint(BaseFragment::class)
class PressConferenceFragment :
    Hilt_PressConferenceFragment<PressConferenceViewModel, MoonPressconferenceListBinding>() {

    companion object {

        @JvmStatic
        fun newInstance() = PressConferenceFragment()
    }

    /**
     * Assigned in setUpViews. Any use before that, such as submitData, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PressConferenceAdapter

    override fun getViewModelType(): Class<PressConferenceViewModel> =
        PressConferenceViewModel::class.java

    override fun getViewBindingType(): Class<MoonPressconferenceListBinding> =
        MoonPressconferenceListBinding::class.java

    override fun getViewBinding(): MoonPressconferenceListBinding =
        MoonPressconferenceListBinding.inflate(layoutInflater)

    override fun setUpViews(view: View) {
        // Tapping an item does not navigate directly. It asks the view model to load the
        // conference, and navigation happens later when the resulting Conference event reaches
        // consumeEvent.
        adapter = PressConferenceAdapter { pressConference ->
            viewModel.loadPressConference(pressConference)
        }

        binding.recycler.adapter = adapter
        binding.recycler.setFadeInAnimator()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts on
            // return, so events are never handled while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(::consumeEvent)
            }
        }

        viewModel.pressConferences.collectPaging {
            adapter.submitData(it)
        }
    }

    /**
     * Sends each event kind to its handler, and a ConferenceList event currently has no effect.
     */
    internal fun consumeEvent(event: PressConferenceEvent) {
        when (event) {
            is PressConferenceEvent.Conference -> onConferenceReceived(event.conference)
            is PressConferenceEvent.Error -> onErrorReceived(event.error)
            is PressConferenceEvent.ConferenceList -> onConferenceListReceived(event.conferences)
        }
    }

    private fun onConferenceListReceived(pressConferenceList: List<PressConference>) {}

    private fun onConferenceReceived(conference: PressConference) {
        val intent = Intent(activity, PressConferenceActivity::class.java)
        // The cast throws ClassCastException unless PressConference implements Serializable.
        intent.putExtra("DATA_KEY_CONFERENCE", conference as Serializable)
        this.activity?.startActivityWithFade(intent)
    }
}
