/*
 * Shows a paged staff list in a RecyclerView and opens StaffInfoActivity for a tapped entry.
 * setUpViews creates the adapter and attaches it to the recycler. observeViewModel then collects
 * the view model's paged freeTeams data into that adapter and collects its one-off events. The
 * adapter field is lateinit, so setUpViews must run before paging data arrives. Events are handled
 * only while the fragment is at least STARTED.
 */
package ru.cydatra.android.presentation.view.staff

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentStaffListMarketBinding
import ru.cydatra.android.model.staff.Staff
import ru.cydatra.android.presentation.model.staff.StaffListMarketEvent
import ru.cydatra.android.presentation.view.staff.adapters.StaffMarketAdapter
import ru.cydatra.android.presentation.viewmodel.staff.StaffListMarketViewModel
import ru.cydatra.android.utils.setFadeInAnimator
import java.io.Serializable

@AndroidEntryPoint(BaseFragment::class)
class StaffListMarketFragment : Hilt_StaffListMarketFragment<StaffListMarketViewModel, FragmentStaffListMarketBinding>() {

    companion object {
        const val DATA_KEY_INDEX = "DATA_KEY_INDEX"
    }

    private lateinit var adapter: StaffMarketAdapter

    override fun getViewModelType(): Class<StaffListMarketViewModel> = StaffListMarketViewModel::class.java

    override fun getViewBindingType(): Class<FragmentStaffListMarketBinding> = FragmentStaffListMarketBinding::class.java

    override fun getViewBinding(): FragmentStaffListMarketBinding = FragmentStaffListMarketBinding.inflate(layoutInflater)

    override fun setUpViews(view: View) {
        // The adapter starts with an empty list, and its rows come only from submitData below.
        adapter = StaffMarketAdapter(mutableListOf()) {
            val intent = Intent(activity, StaffInfoActivity::class.java)
            // The key string equals StaffListFragment.DATA_KEY_STAFF, and the cast throws if the
            // tapped item is not Serializable.
            intent.putExtra("DATA_KEY_STAFF", it as Serializable)
            intent.putExtra("DATA_KEY_HIRE", true)
            startActivity(intent)
        }

        binding.apply {
            recycler.adapter = adapter
            recycler.setFadeInAnimator()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts on
            // return, so events are not consumed while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }

        viewModel.freeTeams.collectPaging {
            adapter.submitData(it)
        }
    }

    private fun consumeEvent(event: StaffListMarketEvent) {
        // Any other event type is ignored.
        if (event is StaffListMarketEvent.StaffListResult) onStaffResultReceived(event.staff)
        else if (event is StaffListMarketEvent.Error) onErrorReceived(event.error)
    }

    private fun onStaffResultReceived(staff: List<Staff>) {
    }
}
